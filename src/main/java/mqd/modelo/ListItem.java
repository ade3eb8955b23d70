/*
 * Builds the view for one match row. It inflates the list_item layout into itself, then fills the
 * two team names, a fixed " - " separator and the two goal fields from the Partido at position id.
 */
package mqd.modelo;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import mqd.creatutorneo.R;

public class ListItem extends RelativeLayout{
    private TextView equipo1,equipo2,resultado,golesEquipo1,golesEquipo2;
    private ArrayList<Partido> partidos;
    private ListView listview;

    public ListItem(Context context, ArrayList<Partido> listPartido,int id) {
        super(context);
        // The list must be stored before inicializar runs, because inicializar reads every value
        // from it; the reference is kept, not copied.
        partidos=listPartido;
        inicializar(id);
    }

    private void inicializar(int id) {
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(infService);
        // Passing true attaches the inflated views to this RelativeLayout, so the findViewById
        // calls below search them; before inflation they would find nothing.
        li.inflate(R.layout.list_item, this, true);
        equipo1=(TextView) findViewById(R.id.equipo1);
                equipo2=(TextView) findViewById(R.id.equipo2);
                resultado=(TextView) findViewById(R.id.resultado);
                golesEquipo1=(TextView) findViewById(R.id.golesEquipo1);
        golesEquipo2=(TextView) findViewById(R.id.golesEquipo2);
        // id must be a valid index into partidos, otherwise each get(id) throws
        // IndexOutOfBoundsException.
        equipo1.setText(partidos.get(id).getEquipo1());
        equipo2.setText(partidos.get(id).getEquipo2());
        resultado.setText(" - ");
        golesEquipo1.setText(partidos.get(id).getGolesEquipo1());
        golesEquipo2.setText(partidos.get(id).getGolesEquipo2());
    }
}
