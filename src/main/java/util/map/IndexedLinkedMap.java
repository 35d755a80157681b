/*
 * A linked map whose key lookups go through a HashMap index instead of walking the list.
 * putIfAbsent adds a node to both the list and the index, and remove takes it out of both. The
 * index therefore stays in step only if all additions and removals go through these overrides.
 */
package util.map;

import java.util.HashMap;

/**
 * Linked map that also indexes its nodes in a {@link HashMap},
 * so lookups by key don't scan the list.
 */
public class IndexedLinkedMap<K, V> extends LinkedMap<K, V> {
    /**
     * Must mirror the linked list key for key.
     */
    public HashMap<K, LinkedMap.Node<K, V>> entries = new HashMap<>();

    @Override
    public LinkedMap.Node<K, V> find(K key) {
        // This is an O(1) hash lookup; a key that was never indexed gives null.
        return entries.get(key);
    }

    @Override
    public V putIfAbsent(K key, V value) {
        LinkedMap.Node<K, V> node = entries.get(key);

        if (node != null) {
            // An existing key keeps its value, and the new value is ignored.
            return node.getValue();
        }

        LinkedMap.Node<K, V> newNode = append(key, value);
        entries.put(key, newNode);

        return null;
    }

    public boolean contains(K key) {
        return entries.containsKey(key);
    }

    @Override
    public V remove(K key) {
        // super.remove finds the node through this index, so the index entry is dropped
        // afterwards.
        V value = super.remove(key);
        // drop the index entry too
        entries.remove(key);

        return value;
    }
}
