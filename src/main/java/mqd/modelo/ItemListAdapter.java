/*
 * Serves a list of Partido objects to a list view; the list is held by reference, not copied, so
 * count and items always read its current contents, and the row id is just the position.
 */
package mqd.modelo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class ItemListAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<Partido> listpartidos;
    public ItemListAdapter(Activity activity,ArrayList<Partido> data) {
        this.activity = activity;
        this.listpartidos = data;
    }

    @Override
    public int getCount() {
        return listpartidos.size();
    }

    @Override
    public Object getItem(int position) {
        return listpartidos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built on every call; convertView is never reused.
        ListItem lstItem = new ListItem(activity, listpartidos,position);
        return lstItem;
    }
}
