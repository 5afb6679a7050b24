/*
 * Keeps SvgElements sorted by ascending layer.order in a list created on first use. addAll adds
 * items one at a time through insert, and toString prints one element per line.
 */
package viewmodel;

import svg.SvgElement;

import java.util.ArrayList;

public final class SortedEntryList {
    public final int type;
    public ArrayList items;

    public SortedEntryList() {
        this.type = 1;
        this.items = null;
    }

    public final void insert(SvgElement item) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        for (int i = 0; i < this.items.size(); i++) {
            // A new item goes before the first element whose order is strictly greater, so equal
            // orders keep insertion order. Example: orders [1, 2, 2, 5] with a new 2 goes in at
            // index 3.
            if (((SvgElement) this.items.get(i)).layer.order > item.layer.order) {
                this.items.add(i, item);
                return;
            }
        }

        this.items.add(item);
    }

    public final void addAll(SortedEntryList list) {
        // A source that has never received an item adds nothing.
        if (list.items == null) return;

        if (this.items == null) {
            this.items = new ArrayList(list.items.size());
        }
        for (SvgElement item : (ArrayList<SvgElement>) list.items) {
            insert(item);
        }
    }

    @Override
    public final String toString() {
        switch (type) {
            case 1: {
                String result;
                if (items == null) {
                    // A list that has never received an item prints as an empty string.
                    result = "";
                } else {
                    StringBuilder sb = new StringBuilder();
                    for (SvgElement item : (ArrayList<SvgElement>) this.items) {
                        sb.append(item.toString());
                        sb.append('\n');
                    }
                    result = sb.toString();
                }
                return result;
            }
        }
        return super.toString();
    }
}
