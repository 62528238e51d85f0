/*
 * Composable item body for a lazy list of devices. For each index it looks up the device, works
 * out whether it is the selected one, and draws a row with connect and disconnect actions,
 * followed by a DeviceSender.send call given the theme's accent colour. The captured values are
 * the device list and three state holders. The composer, passed as the third argument, tracks
 * change flags, remembered values and groups, and each startReplaceableGroup must stay paired with
 * an endGroup.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.jalsavik.aegissole.core.network.Device;

import java.util.List;

public final class DeviceListComposable extends ComposeLambdaBase implements QuadFunction {
    public final List $devices;
    public final ValueSetter $onConnect;
    public final ValueSetter $onDisconnect;
    public final ValueSetter $selectedDevice;

    /**
     * An arity of 4 matches combine's arguments: scope, item index, composer and change flags.
     */
    public DeviceListComposable(List list, ValueSetter valueSetter, ValueSetter valueSetter2, ValueSetter valueSetter3) {
        super(4);
        this.$devices = list;
        this.$selectedDevice = valueSetter;
        this.$onConnect = valueSetter2;
        this.$onDisconnect = valueSetter3;
    }

    @Override
    public final Object combine(Object obj, Object obj2, Object obj3, Object obj4) {
        LayoutScope layoutScope = (LayoutScope) obj;
        int intValue = ((Number) obj2).intValue();
        int intValue2 = ((Number) obj4).intValue();
        // When the caller gave no change information for the scope (both bits of 6 clear), the
        // composer is asked: 4 means changed, 2 means unchanged. The index uses the same scheme
        // with bits 0x30, where 32 means changed and 16 means unchanged.
        if ((intValue2 & 6) == 0) {
            intValue2 |= ((CoroutineScope3) obj3).changed(layoutScope) ? 4 : 2;
        }
        if ((intValue2 & 0x30) == 0) {
            intValue2 |= ((CoroutineScope3) obj3).changed(intValue) ? 32 : 16;
        }
        // The second argument to shouldExecute is false only when flags & 147 equals 146, meaning
        // both arguments are reported unchanged, bit 128 is set and bit 1 is clear. When
        // shouldExecute declines, the else branch calls skipToGroupEnd instead of drawing.
        if (((CoroutineScope3) obj3).shouldExecute(intValue2 & 1, (intValue2 & 147) != 146)) {
            // The index must lie within the device list, because get throws otherwise.
            Device device = (Device) this.$devices.get(intValue);
            ((CoroutineScope3) obj3).startReplaceableGroup(1095047857);
            DeviceState deviceState = (DeviceState) this.$selectedDevice.getValue();
            // With no selection, the id compared is null, so the row counts as selected only if
            // the device id is also null.
            boolean areEqual = Intrinsics.areEqual(deviceState != null ? deviceState.id : null, device.id);
            ((CoroutineScope3) obj3).startReplaceableGroup(1836446864);
            boolean changed = ((CoroutineScope3) obj3).changed(device);
            Object rememberedValue = ((CoroutineScope3) obj3).rememberedValue();
            // The connect action is cached per device. It is rebuilt only when the device changed
            // or nothing was stored yet (EmptyMarker), so other recompositions reuse the same
            // object.
            if (changed || rememberedValue == EmptyMarker.INSTANCE) {
                rememberedValue = new DeviceAction(device, this.$onConnect, 1);
                ((CoroutineScope3) obj3).updateRememberedValue(rememberedValue);
            }
            Clock3 clock3 = (Clock3) rememberedValue;
            ((CoroutineScope3) obj3).endGroup(false);
            ((CoroutineScope3) obj3).startReplaceableGroup(1836449328);
            boolean changed2 = ((CoroutineScope3) obj3).changed(device);
            Object rememberedValue2 = ((CoroutineScope3) obj3).rememberedValue();
            // Same caching for the disconnect action, which is variant 2 of DeviceAction.
            if (changed2 || rememberedValue2 == EmptyMarker.INSTANCE) {
                rememberedValue2 = new DeviceAction(device, this.$onDisconnect, 2);
                ((CoroutineScope3) obj3).updateRememberedValue(rememberedValue2);
            }
            Clock3 clock32 = (Clock3) rememberedValue2;
            ((CoroutineScope3) obj3).endGroup(false);
            DeviceRow.render(device, areEqual, clock3, clock32, (CoroutineScope3) obj3, 0);
            // The accent colour is read from the THEME local each time the body runs.
            DeviceSender.send(null, 0.0f, ((Theme) ((CoroutineScope3) obj3).consume(LocalKeys.THEME)).accentColor, (CoroutineScope3) obj3, 0, 3);
            ((CoroutineScope3) obj3).endGroup(false);
        } else {
            ((CoroutineScope3) obj3).skipToGroupEnd();
        }
        return UnitMarker.INSTANCE;
    }
}
