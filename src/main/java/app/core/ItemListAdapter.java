package app.core;

import java.util.List;

/**
 * Builds an ItemAdapter over the element list held by the base class.
 */
public class ItemListAdapter extends ItemListBase<Item, Item> {
    public ItemListAdapter(List<Element<Item>> data) {
        super(data);
    }

    @Override
    public ItemAdapter create() {
        return new ItemAdapter(elements);
    }
}
