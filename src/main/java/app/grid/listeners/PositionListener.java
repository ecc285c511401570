/*
 * Callback that receives the new integer position when it changes.
 */
package app.grid.listeners;

public interface PositionListener {
    void onPositionChanged(int position);
}
