/*
 * Panel states, with IDLE kept apart from expanded and collapsed.
 */
package recycler;

public enum PanelState {

  EXPANDED, 
  COLLAPSED, 
  IDLE;
}
