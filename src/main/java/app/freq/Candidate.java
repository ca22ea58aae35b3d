/*
 * Holds a key of any type paired with a Double frequency, printable through toString.
 */
package app.freq;

public final class Candidate<K> {  public K                   key;
   public Double               freq = 0.0;
   
   public Candidate (K key, double freq)  {
      this.key = key;
      this.freq = freq;
   }

   @Override
   public final String toString() {
      return "Candidate [key=" + key + ", freq=" + freq + "]";
   }
}
