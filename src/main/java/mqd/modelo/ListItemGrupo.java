/*
 * Draws one group's standings as a table. It inflates list_item_grupos into itself, labels it with
 * the group number, and writes the team name, points, games played and goals for the first four
 * Fila rows of the Grupo at position id. The constructor stores the list reference before
 * inicializar runs, because every cell reads from it. MyFragmentPagerAdapter creates one of these
 * for each list position.
 */
package mqd.modelo;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;

import mqd.creatutorneo.R;

public class ListItemGrupo extends TableLayout{
    private ArrayList<Grupo> listgrupos;
    private TableLayout tabla;
    private ListView listview;
    private String[] cabeceras = {"Equipo","","","","Puntos"};


    public ListItemGrupo(Context context, ArrayList<Grupo> listGrupos, int id) {
        super(context);
        listgrupos=listGrupos;

        inicializar(id);
    }

    /**
     * Order matters here: inflation comes first, because every findViewById below searches this
     * view's inflated children and would return null before it.
     */
    private void inicializar(int id) {
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(infService);
        li.inflate(R.layout.list_item_grupos, this, true);
        tabla=(TableLayout) findViewById(R.id.table);
        // The width wraps its content and the height fills the parent, using constants from the
        // inherited ViewGroup.LayoutParams. setMargins takes left, top, right, bottom in pixels,
        // giving 50 left, 30 top, 20 right and 50 bottom.
        TableLayout.LayoutParams LLParams = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        LLParams.setMargins(50,30,20,50);
        tabla.setLayoutParams(LLParams);
        // The index is zero-based, so this lets the second column stretch to take up spare width
        // in the table.
        tabla.setColumnStretchable(1,true);
        TextView tv = (TextView)findViewById(R.id.grupoID);
        // id is the zero-based list position, so the first group is labelled "GRUPO 0".
        tv.setText("GRUPO " + id);
        TextView equipo1=(TextView) findViewById(R.id.Equipos1);
        TextView equipo2=(TextView) findViewById(R.id.Equipos2);
        TextView equipo3=(TextView) findViewById(R.id.Equipos3);
        TextView equipo4=(TextView) findViewById(R.id.Equipos4);
        TextView puntos1=(TextView) findViewById(R.id.Puntos1);
        TextView puntos2=(TextView) findViewById(R.id.Puntos2);
        TextView puntos3=(TextView) findViewById(R.id.Puntos3);
        TextView puntos4=(TextView) findViewById(R.id.Puntos4);
        TextView jugados1=(TextView) findViewById(R.id.Jugados1);
        TextView jugados2=(TextView) findViewById(R.id.Jugados2);
        TextView jugados3=(TextView) findViewById(R.id.Jugados3);
        TextView jugados4=(TextView) findViewById(R.id.Jugados4);
        TextView goles1=(TextView) findViewById(R.id.Goles1);
        TextView goles2=(TextView) findViewById(R.id.Goles2);
        TextView goles3=(TextView) findViewById(R.id.Goles3);
        TextView goles4=(TextView) findViewById(R.id.Goles4);
        // The group table always shows four rows
        equipo1.setText(listgrupos.get(id).getFilas().get(0).getN_equipo());
        // Rows are written in the stored order of filas, with no sorting here. If there are fewer
        // than four filas, or id lies outside listgrupos, the call throws
        // IndexOutOfBoundsException.
        equipo2.setText(listgrupos.get(id).getFilas().get(1).getN_equipo());
        equipo3.setText(listgrupos.get(id).getFilas().get(2).getN_equipo());
        equipo4.setText(listgrupos.get(id).getFilas().get(3).getN_equipo());
        // String.valueOf turns each int into text; an int passed straight to setText would be
        // treated by Android as a string resource id.
        puntos1.setText(String.valueOf(listgrupos.get(id).getFilas().get(0).getN_puntos()));
        puntos2.setText(String.valueOf(listgrupos.get(id).getFilas().get(1).getN_puntos()));
        puntos3.setText(String.valueOf(listgrupos.get(id).getFilas().get(2).getN_puntos()));
        puntos4.setText(String.valueOf(listgrupos.get(id).getFilas().get(3).getN_puntos()));
        jugados1.setText(String.valueOf(listgrupos.get(id).getFilas().get(0).getN_jugados()));
        jugados2.setText(String.valueOf(listgrupos.get(id).getFilas().get(1).getN_jugados()));
        jugados3.setText(String.valueOf(listgrupos.get(id).getFilas().get(2).getN_jugados()));
        jugados4.setText(String.valueOf(listgrupos.get(id).getFilas().get(3).getN_jugados()));
        goles1.setText(String.valueOf(listgrupos.get(id).getFilas().get(0).getN_goles()));
        goles2.setText(String.valueOf(listgrupos.get(id).getFilas().get(1).getN_goles()));
        goles3.setText(String.valueOf(listgrupos.get(id).getFilas().get(2).getN_goles()));
        goles4.setText(String.valueOf(listgrupos.get(id).getFilas().get(3).getN_goles()));
    }
}
