package lib.dem.conference2012.helper;

/**
 * Row callbacks from a list adapter, by adapter position: a tap and a long press.
 */
public interface ClickListener {

    void onPositionClicked(int position);

    void onLongClicked(int position);
}
