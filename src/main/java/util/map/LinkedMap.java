package util.map;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Linked list of key-value entries kept in insertion order.
 * Live iterators are notified of removals, so they stay valid while the map is modified.
 */
public class LinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {
    /**
     * The first entry of the linked list,
     * the null value represents empty list.
     */
    public Node<K, V> head;

    /**
     * The last element of the linked list,
     * the null value represents empty list.
     */
    public Node<K, V> tail;

    /**
     * Weak references to live iterators, notified when an entry is removed.
     */
    public WeakHashMap<NodeRemovalListener<K, V>, Boolean> iterators = new WeakHashMap<>();

    /**
     * The number of entries.
     */
    public int size = 0;

    /**
     * Finds the entry by key with a linear scan.
     *
     * @return entry if contains, otherwise null
     */
    public Node<K, V> find(K key) {
        Node<K, V> entry = head;

        // scan and return matching entry if any
        while (entry != null) {
            // Stored keys must be non-null; a null argument matches nothing.
            if (entry.key.equals(key)) {
                return entry;
            }

            // move to the next entry
            entry = entry.next;
        }

        return null;
    }

    /**
     * Appends node into linked list
     */
    public Node<K, V> append(K key, V value) {
        Node<K, V> node = new Node<>(key, value);

        size++;

        // On an empty list the node becomes both head and tail; otherwise it is linked after the
        // old tail.
        if (tail == null) {
            head = node;
        } else {
            tail.next = node;
            node.prev = tail;
        }

        tail = node;

        return node;
    }

    /**
     * Appends an entry to the end of the linked list,
     * only if the key is absent.
     *
     * @param key   The key for the entry to put.
     * @param value The value for the entry to put.
     * @return {@code null} if the entry does not exist, or the value of the existing entry with the key otherwise.
     */
    public V putIfAbsent(K key, V value) {
        Node<K, V> entry = find(key);

        if (entry != null) {
            return entry.value;
        }

        // keys must be unique
        append(key, value);

        return null;
    }

    /**
     * Simple iterator impl for ascending only order
     */
    public static class AscendingIterator<K, V> extends NodeCursor<K, V> {
        /**
         * next() steps with forward, here node.next, so traversal runs from nextNode forward to
         * end.
         */
        public AscendingIterator(Node<K, V> nextNode, Node<K, V> end) {
            super(nextNode, end);
        }

        @Override
        public Node<K, V> backward(Node<K, V> node) {
            return node.prev;
        }

        @Override
        public Node<K, V> forward(Node<K, V> node) {
            return node.next;
        }
    }

    /**
     * Simple iterator impl for descending only order
     */
    public static class DescendingIterator<K, V> extends NodeCursor<K, V> {
        /**
         * next() steps with forward, here node.prev, so traversal runs from nextNode back to end.
         */
        public DescendingIterator(Node<K, V> nextNode, Node<K, V> end) {
            super(nextNode, end);
        }

        @Override
        public Node<K, V> backward(Node<K, V> node) {
            return node.next;
        }

        @Override
        public Node<K, V> forward(Node<K, V> node) {
            return node.prev;
        }
    }

    /**
     * Removes the entry with the given key from the linked list.
     *
     * @param key The key of the entry to remove.
     * @return the value of the removed entry, or {@code null} if there was none.
     */
    public V remove(K key) {
        Node<K, V> entry = find(key);

        if (entry == null) {
            return null;
        }

        size--;

        // notify all iterator instances about the removal
        if (!iterators.isEmpty()) {
            // Listeners are told before unlinking, so they can still step through the removed
            // node's prev and next links.
            for (NodeRemovalListener<K, V> iterator : iterators.keySet()) {
                iterator.onNodeRemoved(entry);
            }
        }

        // unlink the removed node
        Node<K, V> nextNode = entry.next;
        Node<K, V> prevNode = entry.prev;

        if (prevNode != null) {
            prevNode.next = nextNode;
        } else {
            head = nextNode;
        }

        if (entry.next != null) {
            entry.next.prev = prevNode;
        } else {
            tail = prevNode;
        }

        // sever link to evicted node
        entry.next = null;
        entry.prev = null;

        return entry.getValue();
    }

    /**
     * The bound is the tail at creation, so entries appended later are not visited; nodeIterator
     * visits them.
     */
    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // ordered iterator, from the first entry to the last
        AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
        // store weak reference to notify changes
        iterators.put(iterator, Boolean.FALSE);

        return iterator;
    }

    /**
     * Returns an iterator that also visits entries appended during traversal.
     */
    public LinkedMap<K, V>.NodeIterator nodeIterator() {
        NodeIterator iterator = new NodeIterator();
        // store weak reference to notify changes
        iterators.put(iterator, Boolean.FALSE);

        return iterator;
    }

    /**
     * Called when {@link Node} removed from the map.
     *
     * @param <K> The key type of map node.
     * @param <V> The value type of map node.
     */
    public interface NodeRemovalListener<K, V> {
        void onNodeRemoved(Node<K, V> node);
    }

    /**
     * Visits nodes from nextNode up to and including end; onNodeRemoved keeps both cursors on live
     * nodes.
     */
    public abstract static class NodeCursor<K, V> implements Iterator, NodeRemovalListener<K, V> {
        public Node<K, V> nextNode;
        public Node<K, V> end;

        public NodeCursor(Node<K, V> nextNode, Node<K, V> end) {
            this.end = end;
            this.nextNode = nextNode;
        }

        public abstract Node<K, V> backward(Node<K, V> node);

        public abstract Node<K, V> forward(Node<K, V> node);

        @Override
        public boolean hasNext() {
            return nextNode != null;
        }

        @Override
        public Object next() {
            Node<K, V> returnNode = nextNode;
            // After returning end the cursor stops. For a,b,c with end c, next() yields a, b, c,
            // then hasNext is false.
            nextNode = nextNode != end && end != null ? forward(nextNode) : null;
            return returnNode;
        }

        @Override
        public void onNodeRemoved(Node<K, V> node) {
            // Removing the node that is both next and end finishes the traversal.
            if (end == node && node == nextNode) {
                end = nextNode = null;
            }

            // The bound moves to the already-visited side, before nextNode is checked. For a,b,c
            // with next b and end c, removing c makes end b, so only b remains.
            if (end == node) {
                end = backward(end);
            }

            // A removed next node is replaced by its successor, or ends the walk if it was the
            // bound.
            if (nextNode == node) {
                nextNode = nextNode != end && end != null ? forward(nextNode) : null;
            }
        }
    }

    /**
     * Traverses the linked map from the first to the last entry;
     * entries appended during traversal are visited too.
     */
    public class NodeIterator implements Iterator, NodeRemovalListener<K, V> {
        /**
         * started means nothing returned yet; head and next links are read live, so appended
         * entries are visited.
         */
        public boolean started = true;
        public Node<K, V> current;

        @Override
        public boolean hasNext() {
            return started ? head != null : current != null && current.next != null;
        }

        @Override
        public Object next() {
            if (started) {
                started = false;
                current = head;
            } else {
                current = current != null ? current.next : null;
            }
            return current;
        }

        @Override
        public void onNodeRemoved(Node<K, V> node) {
            if (node == current) {
                // Stepping back makes next() return the removed node's successor; with no prev it
                // restarts at the new head. For a,b with current a, removing a makes next() return
                // b.
                started = (current = current.prev) == null;
            }
        }
    }

    /**
     * Linked map entry.
     *
     * @param <K> the type of keys maintained by this map
     * @param <V> the type of mapped values
     */
    public static class Node<K, V> implements Map.Entry<K, V> {
        public final K key;
        public final V value;

        // nodes linkage here
        public Node<K, V> prev;
        public Node<K, V> next;

        public Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public int hashCode() {
            // Key and value must be non-null, or hashCode and equals throw NullPointerException.
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public boolean equals(Object object) {
            return (object == this) || (object instanceof Node
                    && key.equals(((Node<?, ?>) object).key)
                    && value.equals(((Node<?, ?>) object).value));
        }

        @Override
        public V setValue(V object) {
            // Key and value are final, so entries cannot change in place.
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        public String toString() {
            return key + "=" + value;
        }
    }

    @Override
    public String toString() {
        // Gives for example [a=1, b=2], or [] when empty.
        StringBuilder builder = new StringBuilder("[");
        Iterator<Map.Entry<K, V>> entryIterator = iterator();

        while (entryIterator.hasNext()) {
            builder.append(entryIterator.next().toString());
            if (entryIterator.hasNext()) {
                builder.append(", ");
            }
        }

        return builder.append("]").toString();
    }

    @SuppressWarnings("All")
    @Override
    public int hashCode() {
        int hashCode = 0;
        // the sum does not depend on order
        Iterator<Map.Entry<K, V>> entries = iterator();
        while (entries.hasNext()) {
            // Equal maps hold equal entries, so their sums match; overflow wraps.
            hashCode += entries.next().hashCode();
        }
        return hashCode;
    }

    @Override
    public boolean equals(Object object) {
        // exit fast if the object isn't type of LinkedMap
        if (object == this) {
            return true;
        }

        if (!(object instanceof LinkedMap)) {
            return false;
        }

        LinkedMap<K, V> map = (LinkedMap<K, V>) object;
        // do same size checks before get iterator
        if (size != map.size) {
            return false;
        }

        // compare entries in order
        Iterator<Map.Entry<K, V>> entryIterator = iterator();
        Iterator<Map.Entry<K, V>> entries = map.iterator();

        while (entryIterator.hasNext() && entries.hasNext()) {
            Map.Entry<K, V> current = entryIterator.next();
            Map.Entry<K, V> next = entries.next();

            if (current == null && next != null) {
                return false;
            }

            if (current != null && !current.equals(next)) {
                return false;
            }
        }

        // both iterators must end at the same time
        return !entryIterator.hasNext() && !entries.hasNext();
    }
}
