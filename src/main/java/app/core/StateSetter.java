/*
 * One callback class whose kind, fixed at construction, selects what now does to a shared
 * ValueSetter. Most kinds write FALSE, TRUE or null. Kind 17 flips the current Boolean, and kind
 * 23 only reads the value and returns it. Several kinds share the same effect, and kinds outside
 * the handled range fall through to clearing the value, so new kinds need their own case before
 * the default.
 */
package app.core;

import java.time.format.DateTimeFormatter;

public final class StateSetter implements Clock3, Action {
    /**
     * Chosen once at construction; it alone selects the switch branch on each call.
     */
    public final int kind;
    public final ValueSetter state;

    /**
     * | kind | Hatás                                   |
     * |------|------------------------------------------|
     * | 0-9  | setValue(false)                          |
     * | 10-15| setValue(true)                           |
     * | 16   | setValue(null)  (DATE_FORMATTER)         |
     * | 17   | toggle Boolean                           |
     * | 18   | setValue(true)                           |
     * | 19   | setValue(null)                           |
     * | 20   | setValue(false)                          |
     * | 21   | setValue(true)                           |
     * | 22   | setValue(false)                          |
     * | 23   | read-only (Long visszatérés)             |
     * | 24   | setValue(null)                           |
     * | 25   | setValue(false)                          |
     * | 26   | setValue(false)                          |
     * | 27   | setValue(null)                           |
     * | 28   | setValue(null)                           |
     * | egyéb| setValue(null) (default)                 |
     */
    public StateSetter(int kind, ValueSetter state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object now() {
        // UnitMarker is returned for every kind except 23, which returns the stored value.
        UnitMarker unit = UnitMarker.INSTANCE;
        ValueSetter f = this.state;

        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                f.setValue(Boolean.FALSE);
                return unit;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                f.setValue(Boolean.TRUE);
                return unit;
            case 16: {
                DateTimeFormatter formatter = AnnouncementScreens.DATE_FORMATTER;
                f.setValue(null);
                return unit;
            }
            case 17:
                // The current value is cast to Boolean and unboxed, so null throws
                // NullPointerException and a non-Boolean throws ClassCastException; a stored true
                // becomes false.
                f.setValue(!((Boolean) f.getValue()));
                return unit;
            case 18:
                f.setValue(Boolean.TRUE);
                return unit;
            case 19:
                f.setValue(null);
                return unit;
            case 20:
                f.setValue(Boolean.FALSE);
                return unit;
            case 21:
                f.setValue(Boolean.TRUE);
                return unit;
            case 22:
                f.setValue(Boolean.FALSE);
                return unit;
            case 23: {
                float size = SwitchMetrics.defaultSize;
                // Returns the stored value as a Long without writing; a stored null comes back as
                // null, and a non-Long value throws ClassCastException.
                return (Long) f.getValue();
            }
            case 24:
                f.setValue(null);
                return unit;
            case 25:
                f.setValue(Boolean.FALSE);
                return unit;
            case 26:
                f.setValue(Boolean.FALSE);
                return unit;
            case 27:
                f.setValue(null);
                return unit;
            case 28:
                f.setValue(null);
                return unit;
            default:
                // Any kind above 28 or below 0 clears the value, the same as kinds 19, 24, 27 and
                // 28.
                f.setValue(null);
                return unit;
        }
    }
}
