/*
 * Keeps a two-level tree of Parent rows with child Nodes, and flattens it into listItems, where
 * each parent is followed by its children only while it is expanded. Every mutation made through
 * ExpandableList calls updateInternal, which renumbers each node's absIndex, listIndex and
 * parentIndex. Parent.add, Parent.remove, setExpanded and Node.detach change only the tree and
 * leave listItems untouched, so invalidate must be called afterwards to rebuild the flat list.
 * add, remove, expand and collapse return how many visible rows they added or removed.
 */
package ru.cytanex.android.ui.utils;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ExpandableList {

    public static final int NO_POSITION = -1;

    public static class Node {

        final int id;

        Parent parent = null;
        /**
         * absIndex counts every node, including hidden children; listIndex is the position in the
         * visible list, or NO_POSITION when the node is hidden; parentIndex is the position among
         * siblings, or among the top-level parents for a Parent.
         */
        int absIndex = NO_POSITION;
        int listIndex = NO_POSITION;
        int parentIndex = NO_POSITION;

        public Node(final int id) {
            this.id = id;
        }

        /**
         * Only the parent's children list changes here; listItems is stale until invalidate runs.
         */
        public void detach() {
            if (this.parent != null) {
                this.parent.remove(this);
            }
        }

        public int getId() {
            return this.id;
        }

        public int getAbsIndex() {
            return this.absIndex;
        }

        public int getListIndex() {
            return this.listIndex;
        }

        public Parent getParent() {
            return this.parent;
        }

        public int getParentIndex() {
            return this.parentIndex;
        }
    }

    public static class Parent extends Node {

        final LinkedList<Node> children = new LinkedList<>();
        boolean expanded = false;

        public Parent(final int id) {
            super(id);
        }

        public void setExpanded(final boolean expanded) {
            this.expanded = expanded;
        }

        public boolean isExpanded() {
            return this.expanded;
        }

        /**
         * parentIndex is set to the append position; absIndex and listIndex stay unset until
         * updateInternal runs.
         */
        public void add(final Node node) {
            node.parent = this;
            node.parentIndex = this.children.size();
            this.children.add(node);
        }

        /**
         * After removal, the later siblings are renumbered: removing b from [a,b,c] leaves c with
         * parentIndex 1.
         */
        public void remove(final Node node) {
            final int idx = this.children.indexOf(node);
            if (idx >= 0) {
                this.children.remove(node);
                node.parent = null;
                node.parentIndex = NO_POSITION;
                node.listIndex = NO_POSITION;
                node.absIndex = NO_POSITION;
                for (int i = idx; i < this.children.size(); i++) {
                    this.children.get(i).parentIndex = i;
                }
            }
        }

        public List<Node> getChildren() {
            return Collections.unmodifiableList(this.children);
        }

        public void removeAll() {
            // Each pass removes the current head, which resets that node's indices and renumbers
            // the nodes that remain.
            while (!children.isEmpty()) {
                remove(children.getFirst());
            }
        }
    }

    private final LinkedList<Parent> parents = new LinkedList<>();
    private final LinkedList<Node> listItems = new LinkedList<>();
    /**
     * The number of parents plus all of their children, expanded or not, as computed by
     * updateInternal.
     */
    private int absoluteSize = 0;

    /**
     * Returns the visible rows added: an expanded parent with 3 children gives 4, a collapsed one
     * gives 1, and null gives 0 with no change.
     */
    public int add(final Parent node) {
        if (node == null) {
            return 0;
        }
        this.parents.add(node);
        this.listItems.add(node);
        int added = 1;
        if (node.expanded) {
            this.listItems.addAll(this.listItems.size(), node.children);
            added += node.children.size();
        }
        updateInternal();
        return added;
    }

    public int remove(final Parent node) {
        if (node == null) {
            return 0;
        }
        int deleted = 1;
        // Children are in listItems only while the parent is expanded, so they are removed and
        // counted only in that case.
        if (node.expanded) {
            this.listItems.removeAll(node.children);
            deleted += node.children.size();
        }
        this.parents.remove(node);
        this.listItems.remove(node);
        node.listIndex = NO_POSITION;
        node.absIndex = NO_POSITION;
        node.parentIndex = NO_POSITION;
        updateInternal();
        return deleted;
    }

    /**
     * Children are inserted right after the parent's visible position: a parent at index 2 with 2
     * children puts them at 3 and 4 and returns 2. With no children, addAll returns false, so the
     * result is 0 and no renumbering happens, even though expanded is now true.
     */
    public int expand(final Parent node) {
        if (!node.expanded) {
            node.expanded = true;
            final int idx = this.listItems.indexOf(node);
            boolean inserted = this.listItems.addAll(idx + 1, node.children);
            if (inserted) {
                updateInternal();
                return node.children.size();
            }
        }
        return 0;
    }

    public int collapse(final Parent node) {
        if (node.expanded) {
            node.expanded = false;
            // With no children, removeAll returns false, so the result is 0 even though the flag
            // was cleared.
            boolean deleted = this.listItems.removeAll(node.children);
            if (deleted) {
                updateInternal();
                return node.children.size();
            }
        }
        return 0;
    }

    /**
     * idx indexes the visible list, while getParent indexes only the top-level parents.
     */
    public Node getNode(final int idx) {
        return this.listItems.get(idx);
    }

    public Parent getParent(final int idx) {
        return this.parents.get(idx);
    }

    public int parentsSize() {
        return this.parents.size();
    }

    public int listSize() {
        return this.listItems.size();
    }

    public int absoluteSize() {
        return this.absoluteSize;
    }

    /**
     * Rebuilds the flat list from each parent's current children and expanded flag; this is needed
     * after editing a Parent directly.
     */
    public void invalidate() {
        this.listItems.clear();
        for (final Parent node : this.parents) {
            this.listItems.add(node);
            if (node.expanded) {
                this.listItems.addAll(this.listItems.size(), node.children);
            }
        }
        updateInternal();
    }

    /**
     * Walks the tree rather than listItems. Example: P0 is expanded with 2 children and P1 is
     * collapsed with 1 child. P0 gets abs 0 and list 0, its children get abs 1 and 2 and list 1
     * and 2, P1 gets abs 3 and list 3, and its child gets abs 4 and list NO_POSITION, so
     * absoluteSize is 5.
     */
    private void updateInternal() {
        int absIndex = 0;
        int listIndex = 0;
        for (int i = 0; i < this.parents.size(); i++) {
            final Parent parent = this.parents.get(i);
            parent.absIndex = absIndex;
            parent.listIndex = listIndex;
            parent.parentIndex = i;
            Iterator<Node> iterator = parent.children.iterator();
            int subIdx = 0;
            listIndex++;
            absIndex++;
            while (iterator.hasNext()) {
                Node entry = iterator.next();
                entry.absIndex = absIndex;
                entry.parentIndex = subIdx;
                if (parent.expanded) {
                    entry.listIndex = listIndex;
                    listIndex++;
                } else {
                    entry.listIndex = NO_POSITION;
                }
                subIdx++;
                absIndex++;
            }
        }
        this.absoluteSize = absIndex;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        for (final Parent node : this.parents) {
            // Each line prints id:absIndex:listIndex, with children indented under their parent.
            sb.append("+- [").append(node.id).append(":").append(node.absIndex).append(":").append(node.listIndex).append("]\n");
            for (final Node e : node.children) {
                sb.append("|---- [").append(e.id).append(":").append(e.absIndex).append(":").append(e.listIndex).append("]\n");
            }
        }
        return sb.toString();
    }
}
