/*
 * Feeds group tables to a list view. It adapts a list of Grupo, reports its size and items, and
 * for each position builds a ListItemGrupo from the whole list plus that position.
 */
package mqd.modelo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<Grupo> listgrupos;
    public MyFragmentPagerAdapter(Activity activity,ArrayList<Grupo> data) {
        this.activity = activity;
        this.listgrupos = data;
    }

    @Override
    public int getCount() {
        return listgrupos.size();
    }

    @Override
    public Object getItem(int position) {
        return listgrupos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so each call inflates and fills a new table.
        ListItemGrupo lstItem = new ListItemGrupo(activity, listgrupos,position);
        return lstItem;
    }
}
