/*
 * Immutable singly linked node: one Character plus a reference to the following node.
 */
package app.freq;

public final class CharNode {  public final Character key;  
   public final CharNode next;
   
   public CharNode(Character key, CharNode next)  {
      this.key = key;
      this.next = next;
   }
}
