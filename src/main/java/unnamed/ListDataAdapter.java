/*
 * Exposes a list through ListSource by position, by index lookup and by size.
 */
package unnamed;

import java.util.List;

public class ListDataAdapter<T> implements ListSource {

    /**
     * The list is stored by reference, so later changes by the caller show up in getCount and
     * getItem.
     */
    private List<T> items;
    public ListDataAdapter(List<T> items){
        this.items = items;
    }

    @Override
    public Object getItem(int position) {
        if(position >=0 && position<items.size()){
            return items.get(position);
        }
        // An out-of-range position, including a negative one, gives an empty string instead of
        // throwing.
        return "";
    }

    @Override
    public int indexOf(Object o) {
        return items.indexOf(o);
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
