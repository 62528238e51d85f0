/*
 * Sorted map that holds up to 16 entries in a sorted list searched by binary search, and spills
 * larger keys into a TreeMap overflow. Every list key sorts below every overflow key. putEntry
 * sends keys whose insertion point is 16 or more straight to overflow, and evicts the list's last
 * entry into overflow when inserting into a full list. removeAt refills the list from the smallest
 * overflow entry. Lookups check the list first, then overflow, and every mutator calls
 * checkMutable, so setting immutable freezes the map.
 */
package app.core;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class SmallSortedMap extends AbstractMap {
   public static final int DEFAULT_INDEX;
   /**
    * Sorted ascending by key and capped at 16 MapEntry items; begins as the shared empty list
    * until the first insert replaces it with an ArrayList.
    */
   public List entries;
   public boolean immutable;
   /**
    * Built lazily by entrySet and reused afterwards; volatile so a view created on one thread is
    * visible to others.
    */
   public volatile EntrySetView entrySetCache;
   public Map descendingOverflow;
   public Map overflow;

   static {
      DEFAULT_INDEX = 0;
   }

   public static SmallSortedMap createEmpty() {
      SmallSortedMap val = new SmallSortedMap();
      val.entries = Collections.EMPTY_LIST;
      val.descendingOverflow = val.overflow = Collections.EMPTY_MAP;
      return val;
   }

   /**
    * Returns the index of key, or -(insertionPoint + 1) when absent. The last entry is checked
    * first, so appending in ascending order costs one compare: with 3 entries, a key above the
    * last returns -(2 + 2) = -4, meaning insertion point 3.
    */
   public final int binarySearch(Comparable key) {
      int low = 0;
      int high = entries.size() - 1;
      if (high >= 0) {
         int cmp = key.compareTo(((MapEntry)entries.get(high)).key);
         if (cmp > 0) {
            return -(high + 2);
         }
         if (cmp == 0) {
            return high;
         }
      }
      while (low <= high) {
         int mid = (low + high) / 2;
         int cmp = key.compareTo(((MapEntry)entries.get(mid)).key);
         if (cmp < 0) {
            high = mid - 1;
         } else if (cmp > 0) {
            low = mid + 1;
         } else {
            return mid;
         }
      }
      return -(low + 1);
   }

   public final void checkMutable() {
      if (this.immutable) {
         throw new UnsupportedOperationException();
      }
   }

   public final Map.Entry entryAt(int index) {
      return (Map.Entry)this.entries.get(index);
   }

   public void clear() {
      this.checkMutable();
      if (!this.entries.isEmpty()) {
         this.entries.clear();
      }
      if (!this.overflow.isEmpty()) {
         this.overflow.clear();
      }
   }

   public boolean containsKey(Object key) {
      Comparable comparableKey = (Comparable) key;
      // Keys must be Comparable; any other key type fails the cast with a ClassCastException
      // before either lookup runs.
      return this.binarySearch(comparableKey) >= 0 || this.overflow.containsKey(comparableKey);
   }

   public final Set overflowEntrySet() {
      return this.overflow.isEmpty() ? Collections.EMPTY_SET : this.overflow.entrySet();
   }

   public final SortedMap overflowMap() {
      this.checkMutable();
      // Swaps the shared empty map for a TreeMap on first need, keeping descendingOverflow in
      // step; the cast below holds because overflow is only ever filled through this method.
      if (this.overflow.isEmpty() && !(this.overflow instanceof TreeMap)) {
         TreeMap treeMap = new TreeMap();
         this.overflow = treeMap;
         this.descendingOverflow = treeMap.descendingMap();
      }
      return (SortedMap) this.overflow;
   }

   public Set entrySet() {
      if (this.entrySetCache == null) {
         this.entrySetCache = new EntrySetView(this, 1);
      }
      return this.entrySetCache;
   }

   public boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (!(o instanceof SmallSortedMap)) {
         return super.equals(o);
      }
      SmallSortedMap other = (SmallSortedMap) o;
      int size = this.size();
      if (size != other.size()) {
         return false;
      }
      // Equal list lengths allow pairwise comparison followed by the overflows; unequal lengths
      // with the same total size fall back to comparing whole entry sets.
      int sharedSize = this.entries.size();
      if (sharedSize != other.entries.size()) {
         return ((AbstractSet) this.entrySet()).equals(other.entrySet());
      }
      for (int i = 0; i < sharedSize; i++) {
         if (!this.entryAt(i).equals(other.entryAt(i))) {
            return false;
         }
      }
      if (sharedSize != size) {
         return this.overflow.equals(other.overflow);
      }
      return true;
   }

   public Object get(Object key) {
      Comparable comparableKey = (Comparable) key;
      int index = this.binarySearch(comparableKey);
      if (index >= 0) {
         return ((MapEntry) this.entries.get(index)).value;
      }
      return this.overflow.get(comparableKey);
   }

   @Override
   public int hashCode() {
      // Sum of the list entries' hashes plus the overflow map's hash, which itself sums its
      // entries, so the entry distribution between list and overflow does not change the result.
      int sum = 0;
      int size = this.entries.size();
      for (int i = 0; i < size; i++) {
         sum += ((MapEntry)this.entries.get(i)).hashCode();
      }
      if (this.overflow.size() > 0) {
         sum += this.overflow.hashCode();
      }
      return sum;
   }

   public Object put(Object key, Object value) {
      Comparable comparableKey = (Comparable) key;
      return this.putEntry(comparableKey, value);
   }

   public Object putEntry(Comparable key, Object value) {
      this.checkMutable();
      int index = this.binarySearch(key);
      if (index >= 0) {
         // An existing key keeps its slot; only the value is replaced and the old value returned.
         return ((MapEntry)this.entries.get(index)).setValue(value);
      }
      this.checkMutable();
      if (this.entries.isEmpty() && !(this.entries instanceof ArrayList)) {
         this.entries = new ArrayList(16);
      }
      // Decodes the search result back into a slot: index -4 gives insertion point 3.
      int insertionPoint = -(index + 1);
      // A key that would land at slot 16 or beyond sorts after every list entry, so it goes
      // straight to overflow without touching the list.
      if (insertionPoint >= 16) {
         return this.overflowMap().put(key, value);
      }
      // A full list gives up its largest entry to overflow before the insert, keeping the list at
      // 16 and every overflow key above every list key.
      if (this.entries.size() == 16) {
         MapEntry last = (MapEntry)this.entries.remove(15);
         this.overflowMap().put(last.key, last.value);
      }
      this.entries.add(insertionPoint, new MapEntry(this, key, value));
      return null;
   }

   public Object remove(Object key) {
      this.checkMutable();
      Comparable comparableKey = (Comparable) key;
      int index = this.binarySearch(comparableKey);
      if (index >= 0) {
         return this.removeAt(index);
      }
      if (this.overflow.isEmpty()) {
         return null;
      }
      return this.overflow.remove(comparableKey);
   }

   /**
    * The smallest overflow entry is appended to the end of the list, which stays sorted because
    * every overflow key exceeds all list keys.
    */
   public final Object removeAt(int index) {
      this.checkMutable();
      Object oldValue = ((MapEntry)this.entries.remove(index)).value;
      if (!this.overflow.isEmpty()) {
         Iterator iterator = this.overflowMap().entrySet().iterator();
         java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
         this.entries.add(new MapEntry(this, (Comparable) entry.getKey(), entry.getValue()));
         iterator.remove();
      }
      return oldValue;
   }

   public int size() {
      int entrySize = this.entries.size();
      int overflowSize = this.overflow.size();
      return entrySize + overflowSize;
   }
}
