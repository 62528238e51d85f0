package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.ContentInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.work.impl.WorkDatabase;

import com.jalsavik.aegissole.R;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

// Multi-purpose holder; what the payload is depends on kind.
public class TypedHolder implements FragmentListener, ContentCommitter, EventCallbacks, NavigationCallbacks, ResultHandler {

    public static final ViewOptions defaultOptions = new ViewOptions(0, false, false, 0, 0);
    public static final SelectionAdapter defaultAdapter = new SelectionAdapter(1);

    public static final StateHolder defaultState = new StateHolder(0);

    public static TypedHolder cachedInstance;

    public static synchronized TypedHolder instance() {
        if (cachedInstance == null) {
            cachedInstance = new TypedHolder(0, false);
        }
        return cachedInstance;
    }

    @Override
    public void onActivityResult(Object v) {
        ActivityResult activityResult = (ActivityResult) v;
        LaunchRegistry clientId = (LaunchRegistry) this.payload;
        // Launches are matched first in, first out; an empty queue means this result has no
        // request.
        PendingLaunch requestInfo = (PendingLaunch) clientId.pendingLaunches.pollFirst();
        if (requestInfo == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
            return;
        }

        String who = requestInfo.who;
        FragmentRef targetFragment = clientId.store.findByWho(who);
        if (targetFragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
            return;
        }

        targetFragment.onActivityResult(requestInfo.requestCode, activityResult.resultCode, activityResult.data);
    }

    @Override
    public void onClose(Fragment f, boolean z) {
        if (f instanceof FragmentImpl) {
            ((FragmentImpl) f).parent.getRoot().close(false);
        }
        FragmentHost fragmentHost = (FragmentHost) payload;
        FragmentListener fragmentListener = fragmentHost.listener;
        if (fragmentListener != null) {
            fragmentListener.onClose(f, z);
        }
    }

    @Override
    public NavigatorWrapper getNavigator() {
        return new NavigatorWrapper(new ResidentialSession(((ContentInfo.Builder) payload).build()));
    }

    @Override
    public void onCandidates(List children) {
    }

    @Override
    public void onStateChanged(int width) {
    }

    @Override
    public void onResult(ScanResult result) {
        ((ScanSession) payload).view.preview.stop();
        FeedbackPlayer feedback = ((ScanSession) payload).feedback;
        synchronized (feedback) {
            if (feedback.enabled) {
                feedback.play();
            }
        }
        ((ScanSession) payload).handler.post(new TaskDispatcher(4, this, result));
    }

    @Override
    public void restoreState(Bundle state) {
        ClipHelper.setExtras((ContentInfo.Builder) payload, state);
    }

    @Override
    public void onSelected(int y) {
    }

    @Override
    public void navigateTo(Uri uri) {
        ClipHelper.setLinkUri((ContentInfo.Builder) payload, uri);
    }

    @Override
    public void onScrolled(int x, float y) {
    }

    @Override
    public boolean onOpenChild(Fragment fragment) {
        FragmentHost fragmentHost = (FragmentHost) payload;
        // Opening the child that is already current is reported as not handled.
        if (fragment != fragmentHost.current) {
            ((FragmentImpl) fragment).item.getClass();
            FragmentListener fragmentListener = fragmentHost.listener;
            if (fragmentListener != null) {
                return fragmentListener.onOpenChild(fragment);
            }
            return false;
        }
        return false;
    }

    @Override
    public void navigateToIndex(int index) {
        ClipHelper.setFlags((ContentInfo.Builder) payload, index);
    }

    public void addNode(Node node) {
        if (!node.isAttached()) {
            ErrorLogger.fail("DepthSortedSet.add called on an unattached node");
        }
        ((SortedEntrySet) payload).add(node);
    }

    public void addHeader(String name, String value) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(value, "value");
        MediaTypes.checkName(name);
        MediaTypes.checkValue(value, name);
        appendHeader(name, value);
    }

    public void appendHeader(String name, String value) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(value, "value");
        // Headers are stored flat as name, value pairs, so the list length is always even.
        ArrayList data = (ArrayList) payload;
        data.add(name);
        data.add(StringsKt.trim(value).toString());
    }

    public void addHeaderLenient(String name, String value) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(value, "value");
        // Accepts any value but restricts the name to printable ASCII from '!' up to 126; space
        // and control characters are rejected.
        if (name.length() <= 0) {
            throw new IllegalArgumentException("name is empty");
        }
        int length = name.length();
        for (int i = 0; i < length; i++) {
            char c = name.charAt(i);
            if ('!' > c || c >= 127) {
                String format = Messages.format("Unexpected char %#04x at %d in header name: %s", (int) c, i, name);
                throw new IllegalArgumentException(format.toString());
            }
        }
        appendHeader(name, value);
    }

    public RouteEntry build() {
        ArrayList list = (ArrayList) payload;
        // The flat name, value list becomes the array RouteEntry is built from.
        String[] strArr = (String[]) list.toArray(new String[0]);
        return new RouteEntry(strArr);
    }

    // Corrects the bytes in place; a non-zero axis uses only every second byte.
    public int decodeBytes(byte[] data, int offset, int length, int size, int axis) throws DecodeException {
        int total = length + size;

        // With a non-zero axis only every second byte is taken: axis 1 takes even indices, axis 2
        // odd ones, so 10 bytes give 5 ints.
        int[] ints = new int[total / ((axis == 0) ? 1 : 2)];
        int values = 0;
        for (int i = 0; i < total; i++) {
            boolean t = axis == 0 ? true : i % 2 == axis - 1;
            if (t) {
                ints[i / (axis == 0 ? 1 : 2)] = data[offset + i] & 0xff;
            }
        }
        try {
            // The correction count is halved the same way as the data when only every second byte
            // is used.
            values = ((PendingStatusBuffer) payload).decode(ints, size / ((axis == 0) ? 1 : 2));
        } catch (BufferException e) {
            throw DecodeException.create();
        }
        // Only the first length bytes are written back; the trailing size correction bytes are
        // left unchanged.
        for (int i = 0; i < length; i++) {
            boolean t = axis == 0 ? true : i % 2 == axis - 1;
            if (t) {
                data[offset + i] = (byte) ints[i / (axis == 0 ? 1 : 2)];
            }
        }

        return values;
    }

    public ViewModel createViewModel(ModelClass cls) {
        String qualifiedName = cls.getQualifiedName();
        if (qualifiedName != null) {
            // Keyed by qualified name so each class maps to one shared instance in the store.
            return ((WorkGroup) payload).getOrCreate(cls, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
        }
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }

    @Override
    public String toString() {
      return switch (kind) {
          case 17 -> ((SortedEntrySet) this.payload).toString();
          default -> super.toString();
      };
    }

    public void runPending() {
        ((HostComponent) payload).manager.executePending();
    }

    public void notifyPreviewFailed() {
        synchronized (((PreviewController) payload).lock) {
            if (((PreviewController) payload).running) {
                ((PreviewController) payload).handler.obtainMessage(R.id.zxing_preview_failed).sendToTarget();
            }
        }
    }

    public boolean removeNode(Node node) {
        if (!node.isAttached()) {
            ErrorLogger.fail("DepthSortedSet.remove called on an unattached node");
        }
        return ((SortedEntrySet) payload).remove(node);
    }

    public void removeHeader(String str) {
        // Removes every pair whose name matches, ignoring case.
        int i = 0;
        while (true) {
            ArrayList list = (ArrayList) payload;
            int size = list.size();
            if (i < size) {
                if (str.equalsIgnoreCase((String) list.get(i))) {
                    list.remove(i);
                    list.remove(i);
                    // Stepping back two cancels the advance below, so the pair that moved into
                    // slot i is checked next.
                    i -= 2;
                }
                i += 2;
            } else {
                return;
            }
        }
    }

    public void writeMessage(int fieldNumber, Object values, MessageWriter writer) throws OutOfSpaceException {
        Message p0 = (Message) values;
        ProtoOutput output = (ProtoOutput) this.payload;

        // Group encoding: wire type 3 opens the group and 4 closes it with the same field number.
        output.writeTag(fieldNumber, 3);
        writer.writeTo(p0, output.wrapper);
        output.writeTag(fieldNumber, 4);
    }

    public void writeNested(int fieldNumber, Object value, MessageWriter helper) throws OutOfSpaceException {
        Message message = (Message) value;
        ProtoOutput wrapper = (ProtoOutput) this.payload;
        // Length-delimited encoding: wire type 2, then the byte size, then the message bytes.
        wrapper.writeTag(fieldNumber, 2);
        wrapper.writeVarint(message.serializedSize(helper));
        helper.writeTo(message, wrapper.wrapper);
    }

    public Object payload;
    public final int kind;

    public TypedHolder(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    public TypedHolder(int i, boolean z) {
        this.kind = i;
    }

    public TypedHolder(ProtoOutput output) {
        this.kind = 12;
        Intrinsics.checkNotNull(output, "output");
        this.payload = output;
        // Links back so the writer can reach this holder through the output.
        output.wrapper = this;
    }

    public TypedHolder(WorkDatabase workDatabase) {
        this.kind = 27;
        Intrinsics.checkNotNullParameter(workDatabase, "workDatabase");
        this.payload = workDatabase;
    }

    // Builds one segment array per interval between consecutive x values.
    public TypedHolder(int[] types, float[] x, float[][] y) {
        this.kind = 6;
        int n = x.length - 1;
        CurveSegment[][] curves = new CurveSegment[n][];
        int t1 = 1, t2 = 1;
        for (int i = 0; i < n; i++) {
            switch (types[i]) {
                case 0 -> t2 = 3;
                case 1 -> t1 = t2 = 1;
                case 2 -> t1 = t2 = 2;
                // Type 3 toggles between segment kinds 1 and 2 on each use.
                case 3 -> { if (t1 != 1) { t1 = t2 = 1; } else { t1 = t2 = 2; } }
                case 4 -> t2 = 4;
                case 5 -> t2 = 5;
            }
            float[] cx = y[i];
            float[] cy = y[i + 1];
            float ax = x[i], bx = x[i + 1];
            // Rounds down, so a trailing odd element of a row forms no segment.
            int segCount = cx.length / 2;
            CurveSegment[] segments = new CurveSegment[segCount];
            for (int j = 0; j < segCount; j++) {
                int idx = j * 2;
                segments[j] = new CurveSegment(t2, ax, bx, cx[idx], cx[idx + 1], cy[idx], cy[idx + 1]);
            }
            curves[i] = segments;
        }
        this.payload = curves;
    }

    public TypedHolder(StoreHolder store, FactoryHolder factory, CreationExtras extras) {
        this.kind = 2;
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(factory, "factory");
        Intrinsics.checkNotNullParameter(extras, "defaultCreationExtras");
        this.payload = new WorkGroup(store, factory, extras);
    }

    public TypedHolder(int i) {
        this.kind = i;
        switch (i) {
            case 0x7:
                this.payload = new AtomicInteger(0);
                break;
            case 0x10: {
                this.payload = CompileKt.handlerFor(Looper.getMainLooper());
                break;
            }
            case 0x19:
                this.payload = null;
                break;
            case 0x1a:
                this.payload = new ArrayList<>(0x14);
                break;
            case 0x11:
                ReferenceSource order = NodeOrdering.comparator;
                this.payload = new SortedEntrySet(order);
                break;
            case 0xe:
                this.payload = new PendingStatusBuffer(DispatchSource.defaultField);
                break;
            case 0x16:
                this.payload = EmptyDefaults.instance;
                break;
            // Unlisted kinds build the message info holder.
            default: {
                Registry rt = Registry.instance;
                MessageInfoFactory desc = defaultAdapter;

                // Uses the descriptor message info factory when it is on the classpath.
                try {
                    Class<?> cls = Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory");
                    Method getInstanceMethod = cls.getDeclaredMethod("getInstance");
                    desc = (MessageInfoFactory) getInstanceMethod.invoke(null);
                } catch (Exception ex) {
                }
                MessageInfoFactory[] factories = {SelectionAdapter.instance, desc};
                MessageInfoHolder mn = new MessageInfoHolder();
                mn.factories = factories;
                Charset cs = Checks.charset;
                this.payload = mn;
                break;
            }
        }
    }

    public TypedHolder(TextView textView) {
        this.kind = 21;
        this.payload = new TextViewHelper(textView);
    }

    public TypedHolder(EditText editText) {
        this.kind = 20;
        this.payload = new EditTextHelper(editText, 8);
    }

    public TypedHolder(ClipData src, int pos) {
        this.kind = 13;
        this.payload = ClipHelper.createBuilder(src, pos);
    }

}
