/*
 * Holds a shared table of seven consecutive int identifiers, each one greater than the one before.
 */
package recycler;

public abstract class TypeIds {

  public static final int[] TYPE_IDS = new int[] {
      2063860715, 
      2063860716, 
      2063860717, 
      2063860718, 
      2063860719, 
      2063860720, 
      2063860721, 
    };
}
