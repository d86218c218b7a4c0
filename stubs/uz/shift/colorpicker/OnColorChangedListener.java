// Stand-in for the LineColorPicker library: told of each colour picked.
package uz.shift.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int c);
}
