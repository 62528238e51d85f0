/*
 * Packs many unrelated small jobs into one Runnable. The constructor stores a kind selector plus a
 * target and an argument, and run() switches on kind, casts both objects to the types that branch
 * expects, and performs the job. The kinds cover serial-executor chaining, future completion,
 * one-shot value hand-off, listener broadcasts, barcode-result delivery, a DNS relay's TCP accept
 * loop, its UDP receive loop and its per-client TCP session, a lane teardown, and a tunnel
 * shutdown that default runs for any kind other than 0 to 22. The three DNS kinds share the
 * resolver's running flag, its client collection and its server fields, and kind 16 creates a kind
 * 18 instance for each accepted socket. Callers must pair each kind with matching target and
 * argument types, because a mismatch shows up only as a ClassCastException inside run().
 */
package app.core;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import android.app.job.JobParameters;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.YuvImage;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.util.Log;
import android.util.LongSparseArray;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkGenerationalId;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.zxing.ResultMetadataType;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.jalsavik.aegissole.core.residential.lane.NativeLane;
import com.jalsavik.aegissole.core.tunnel.NativeTunnel;
import com.jalsavik.aegissole.core.tunnel.TunnelVpnService;

import engine.Engine;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * All three fields are final, so running the same instance again repeats the same job with the
 * same objects.
 */
public final class TaskDispatcher implements Runnable {
    /**
     * Selects the branch in run(). Values 0 through 22 have their own cases, and every other
     * value, negative ones included, runs the tunnel shutdown under default.
     */
    public final int kind;
    /**
     * The object the job acts on. Its expected type depends on kind; for kind 22 the roles are
     * swapped with kind 1.
     */
    public final Object target;
    /**
     * The job's second input, cast according to kind, such as a socket, a latch, an id or a
     * runnable to wrap.
     */
    public final Object argument;

    public TaskDispatcher(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Passes the request and the sparse array straight through, with no handling of
                // its own.
                CompileKt.y((ScanRequest) this.target, (LongSparseArray) this.argument);
                return;
            case 1:
                SerialExecutor serialExecutor = (SerialExecutor) this.target;
                Runnable runnable = (Runnable) this.argument;
                // Throws a NullPointerException here if the executor is null, before the task runs
                // and before the finally block could call scheduleNext on it.
                serialExecutor.getClass();
                try {
                    runnable.run();
                    return;
                } finally {
                    // Sits in finally so the executor is asked for its next task even when the
                    // current one throws; without it, nothing from this path would start the next
                    // queued task.
                    serialExecutor.scheduleNext();
                }
            case 2:
                AuthRouteSelector authRouteSelector = (AuthRouteSelector) this.target;
                ConfigHolder2 configHolder2 = (ConfigHolder2) this.argument;
                try {
                    // The holder's e field is cast to a CompletableFuture and handed to the
                    // selection, together with true.
                    authRouteSelector.runSelection((CompletableFuture) configHolder2.e, true);
                    return;
                } catch (Throwable t) {
                    // The wrapped failure is discarded, so any throwable from the selection is
                    // swallowed and run() returns normally.
                    ResultKt.createFailure(t);
                    return;
                }
            case 3:
                WorkManagerImpl workManager = (WorkManagerImpl) this.target;
                String uuid = ((UUID) this.argument).toString();
                // UUID.toString never yields null, so this Kotlin null check only restates the
                // contract and would throw a NullPointerException with that text otherwise.
                Intrinsics.checkNotNullExpressionValue(uuid, "id.toString()");
                qC.h(workManager, uuid);
                return;
            case 4:
                CaptureCallback callback = (CaptureCallback) this.target;
                CaptureManager captureHandler = (CaptureManager) callback.f;
                boolean returnImage = captureHandler.d;
                BarcodeResult scanData = (BarcodeResult) this.argument;
                CaptureActivity captureActivity = captureHandler.a;
                String imagePath = null;
                // Only when the handler's d flag is set is the camera frame turned into an image
                // file. Otherwise imagePath stays null, and the intent gets no image-path extra.
                if (returnImage) {
                    SourceData yuvFrame = scanData.b;
                    RawImageData framePlane = yuvFrame.a;
                    int width = framePlane.b;
                    int height = framePlane.c;
                    // The rectangle spans the whole frame, so the JPEG compression below keeps
                    // every pixel rather than a crop.
                    Rect rect = new Rect(0, 0, width, height);
                    int imageWidth = framePlane.b;
                    int imageHeight = framePlane.c;
                    byte[] imageData = framePlane.a;
                    int imageFormat = yuvFrame.b;
                    YuvImage yuvImage = new YuvImage(imageData, imageFormat, imageWidth, imageHeight, null);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Quality 90 is used only for this intermediate JPEG, whose sole purpose is to
                    // let BitmapFactory decode the YUV data into a Bitmap.
                    yuvImage.compressToJpeg(rect, 90, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // An inSampleSize of 2 halves each dimension while decoding. For example, a
                    // 1280x720 frame decodes to 640x360, a quarter of the pixels.
                    options.inSampleSize = 2;
                    int rotation = yuvFrame.c;
                    Bitmap decodeByteArray = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
                    // Rotation is in degrees, which is what postRotate takes. For example, 90
                    // turns a 640x360 bitmap into 360x640. A value of zero skips making an extra
                    // bitmap copy.
                    if (rotation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotation);
                        decodeByteArray = Bitmap.createBitmap(decodeByteArray, 0, 0, decodeByteArray.getWidth(), decodeByteArray.getHeight(), matrix, false);
                    }
                    try {
                        // The file goes in the activity's cache directory. createTempFile adds a
                        // unique middle part between the barcodeimage prefix and the .jpg suffix,
                        // so repeated scans do not overwrite each other.
                        File createTempFile = File.createTempFile("barcodeimage", ".jpg", captureActivity.getCacheDir());
                        FileOutputStream fileOutputStream = new FileOutputStream(createTempFile);
                        decodeByteArray.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.close();
                        imagePath = createTempFile.getAbsolutePath();
                    } catch (IOException e) {
                        // A failure here is only logged. imagePath stays null, and the scan result
                        // is still delivered, just without the image.
                        Log.w("Ko", "Unable to create temporary file and store bitmap! " + e);
                    }
                }
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.addFlags(524288);
                intent.putExtra("SCAN_RESULT", scanData.a.a);
                DecodedBarcode outcome = scanData.a;
                intent.putExtra("SCAN_RESULT_FORMAT", outcome.d.toString());
                byte[] rawBytes = outcome.b;
                // Raw bytes are added only when present and non-empty, so a null or zero-length
                // array leaves the extra out.
                if (rawBytes != null && rawBytes.length > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes);
                }
                Map map = outcome.e;
                // A null metadata map means none of the metadata extras below are added.
                if (map != null) {
                    ResultMetadataType resultMetadataType = ResultMetadataType.UPC_EAN_EXTENSION;
                    if (map.containsKey(resultMetadataType)) {
                        intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", map.get(resultMetadataType).toString());
                    }
                    // Orientation is stored as a boxed Number and sent as an int extra. It is read
                    // with get, so a missing key simply gives null.
                    Number number = (Number) map.get(ResultMetadataType.ORIENTATION);
                    if (number != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", number.intValue());
                    }
                    String errorCorrectionLevel = (String) map.get(ResultMetadataType.ERROR_CORRECTION_LEVEL);
                    if (errorCorrectionLevel != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", errorCorrectionLevel);
                    }
                    // Each byte segment gets its own numbered extra starting at 0. For example,
                    // two segments become SCAN_RESULT_BYTE_SEGMENTS_0 and
                    // SCAN_RESULT_BYTE_SEGMENTS_1.
                    Iterable<byte[]> iterable = (Iterable) map.get(ResultMetadataType.BYTE_SEGMENTS);
                    if (iterable != null) {
                        int index = 0;
                        for (byte[] segment : iterable) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + index, segment);
                            index++;
                        }
                    }
                }
                if (imagePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath);
                }
                // The result is set first, so it is already in place when the handler's a() is
                // called on the next line.
                captureActivity.setResult(-1, intent);
                captureHandler.a();
                return;
            case 5:
                Canvas2 canvas2 = (Canvas2) this.target;
                DispatcherHolder lifecycleOwnerRef = (DispatcherHolder) this.argument;
                int classState = Canvas2.x;
                // Wraps the canvas and the owner reference in a kind-0 LifecycleBackCallback and
                // passes it to the a method of the canvas's e field.
                canvas2.e.a(new LifecycleBackCallback(0, canvas2, lifecycleOwnerRef));
                return;
            case 6:
                OptionalProvider providedValue = (OptionalProvider) this.target;
                ComponentProvider valueFuture = (ComponentProvider) this.argument;
                // provide may succeed only once; the receiver is swapped out and the value stored
                // under the lock, so a second call finds the state changed and throws. The receiver
                // that waited is then handed the value.
                if (providedValue.b == OptionalProvider.d) {
                    DeferredHandler valueReceiver;
                    // The receiver is read and cleared, and the value stored, in one locked step.
                    // Any other code that locks on the provider therefore sees either the old
                    // state or the new one.
                    synchronized (providedValue) {
                        valueReceiver = providedValue.a;
                        providedValue.a = null;
                        providedValue.b = valueFuture;
                    }
                    // The receiver is called after the lock is released, so its handler runs
                    // without holding the provider's monitor.
                    valueReceiver.handle(valueFuture);
                    return;
                }
                throw new IllegalStateException("provide() can be called only once.");
            case 7:
                LazySet pendingCollector = (LazySet) this.target;
                ComponentProvider valueFuture2 = (ComponentProvider) this.argument;
                // While b is null, providers are queued in a. Once b exists, each provider is
                // resolved at once with get() and its value added to b. Holding the collector's
                // lock keeps that check and the add together against other code that locks on the
                // same collector.
                synchronized (pendingCollector) {
                    if (pendingCollector.b == null) {
                        pendingCollector.a.add(valueFuture2);
                    } else {
                        pendingCollector.b.add(valueFuture2.get());
                    }
                }
                return;
            case 8:
                // Every listener in the list, in list order, gets the tracker's current e value.
                Iterator it = ((List) this.target).iterator();
                while (it.hasNext()) {
                    ((ConstraintListener) it.next()).a(((ConstraintTracker) this.argument).e);
                }
                return;
            case 9:
                PriorityThreadFactory priorityTask = (PriorityThreadFactory) this.target;
                // setThreadPriority applies to the calling thread. So whichever pool thread runs
                // this takes priority c before the wrapped runnable starts.
                android.os.Process.setThreadPriority(priorityTask.c);
                StrictMode.ThreadPolicy threadPolicy = priorityTask.d;
                // A policy is applied only when one was given; otherwise the thread keeps whatever
                // StrictMode policy it already had.
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                ((Runnable) this.argument).run();
                return;
            case 10:
                Callable callable = (Callable) this.target;
                ResolvableFuture future = (ResolvableFuture) ((FutureCompleter) this.argument).f;
                try {
                    // The callable's value completes the future through j, and any Exception goes
                    // to k instead. An Error is not caught and propagates out of run().
                    future.j(callable.call());
                    return;
                } catch (Exception e) {
                    future.k(e);
                    return;
                }
            case 11:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                KQ0 taskSource = (KQ0) this.argument;
                TokenStore sharedState = FirebaseMessaging.m;
                try {
                    // The token from a() is handed to the task source. Any Exception is routed to
                    // the source's a_3.j, so the failure is delivered instead of thrown.
                    taskSource.a(firebaseMessaging.a());
                    return;
                } catch (Exception e) {
                    taskSource.a_3.j(e);
                    return;
                }
            case 12:
                ((DispatchTarget) this.target).C((DispatchContext) this.argument);
                return;
            case 13:
                KQ0 taskSource2 = (KQ0) this.argument;
                TokenProvider tokenProvider = (TokenProvider) this.target;
                try {
                    // Same pattern as kind 11: a value from b() goes to a(), and an Exception goes
                    // to a_3.j.
                    taskSource2.a(tokenProvider.b());
                    return;
                } catch (Exception e) {
                    taskSource2.a_3.j(e);
                    return;
                }
            case 14:
                int serviceState = JobInfoSchedulerService.e;
                ((JobInfoSchedulerService) this.target).jobFinished((JobParameters) this.argument, false);
                return;
            case 15:
                WorkProcessor broadcaster = (WorkProcessor) this.target;
                WorkGenerationalId broadcastEvent = (WorkGenerationalId) this.argument;
                // Every listener is called while the processor's lock is held, each with the id
                // and false. The list size is read once, before the loop starts.
                synchronized (broadcaster.lock) {
                    ArrayList handlers = broadcaster.outerListeners;
                    int size = handlers.size();
                    int handlerIndex = 0;
                    while (handlerIndex < size) {
                        Object handler = handlers.get(handlerIndex);
                        handlerIndex++;
                        ((WorkExecutionListener) handler).a(broadcastEvent, false);
                    }
                }
                return;
            case 16:
                ResidentialDnsResolver residentialDnsResolver = (ResidentialDnsResolver) this.target;
                ServerSocket serverSocket = (ServerSocket) this.argument;
                // The running flag is checked again before each accept. Clearing the flag alone
                // does not wake a blocked accept; closing the server socket makes accept throw,
                // which lands in the catch below.
                while (residentialDnsResolver.running.get()) {
                    Socket accept;
                    try {
                        accept = serverSocket.accept();
                    } catch (IOException e) {
                        // compareAndSet lets only the first listener that fails do the teardown.
                        // When running is already false, as after a normal stop, the exception is
                        // treated as shutdown and nothing is logged.
                        if (residentialDnsResolver.running.compareAndSet(true, false)) {
                            residentialDnsResolver.logBridgeFailure("listener");
                            try {
                                serverSocket.close();
                            } catch (Throwable t) {
                                ResultKt.createFailure(t);
                            }
                            // A failure here clears only the TCP server field. The UDP socket is
                            // left to its own loop, which unlike this one also closes the TCP
                            // server.
                            residentialDnsResolver.tcpServer = null;
                            Collection collection3 = residentialDnsResolver.clients;
                            Intrinsics.checkNotNullExpressionValue(collection3, "clients");
                            Iterator it3 = collection3.iterator();
                            while (it3.hasNext()) {
                                try {
                                    ((Socket) it3.next()).close();
                                } catch (Throwable t) {
                                    ResultKt.createFailure(t);
                                }
                            }
                            residentialDnsResolver.clients.clear();
                            residentialDnsResolver.stopRelays();
                            residentialDnsResolver.bridge.invoke("Residential DNS listener failed");
                        }
                        return;
                    }
                    // Running is checked again because a stop may have happened while accept was
                    // blocked. A socket that arrives late is closed instead of served.
                    if (residentialDnsResolver.running.get()) {
                        try {
                            // With a 30000 ms read timeout, a client idle for 30 seconds makes its
                            // session's length read throw a SocketTimeoutException. Kind 18
                            // handles that as an IOException.
                            accept.setSoTimeout(30000);
                        } catch (SocketException e) {
                            throw rethrow(e);
                        }
                        Collection collection = residentialDnsResolver.clients;
                        Intrinsics.checkNotNullExpressionValue(collection, "clients");
                        // The socket is registered before hand-off, so a teardown running in
                        // parallel can close it even if its session has not started yet.
                        collection.add(accept);
                        try {
                            // Each client gets its own kind-18 TaskDispatcher on the accept
                            // executor, which serves its requests until the client disconnects.
                            residentialDnsResolver.acceptExecutor.execute(new TaskDispatcher(18, residentialDnsResolver, accept));
                        } catch (RejectedExecutionException e) {
                            Collection collection2 = residentialDnsResolver.clients;
                            Intrinsics.checkNotNullExpressionValue(collection2, "clients");
                            // When the executor refuses the task, the socket is unregistered and
                            // closed, and a client_limit failure is logged. The loop then keeps
                            // accepting.
                            collection2.remove(accept);
                            try {
                                accept.close();
                            } catch (Throwable t) {
                                ResultKt.createFailure(t);
                            }
                            residentialDnsResolver.logBridgeFailure("client_limit");
                        }
                    } else {
                        try {
                            accept.close();
                            return;
                        } catch (Throwable t) {
                            ResultKt.createFailure(t);
                            return;
                        }
                    }
                }
                return;
            case 17:
                ResidentialDnsResolver residentialDnsResolver2 = (ResidentialDnsResolver) this.target;
                DatagramSocket datagramSocket = (DatagramSocket) this.argument;
                // A single 65535-byte buffer, enough for any 16-bit UDP length, is reused for
                // every packet this loop receives.
                byte[] buffer = new byte[65535];
                while (residentialDnsResolver2.running.get()) {
                    // A fresh packet each time resets its length to the full buffer. receive
                    // shrinks a packet's length to the size of the datagram it got, so reusing one
                    // packet would cut off longer later queries.
                    DatagramPacket datagramPacket = new DatagramPacket(buffer, 65535);
                    try {
                        datagramSocket.receive(datagramPacket);
                    } catch (IOException e) {
                        // Same single-teardown guard as kind 16, but a UDP failure also closes the
                        // TCP server and its clients, so both listeners go down together.
                        if (residentialDnsResolver2.running.compareAndSet(true, false)) {
                            residentialDnsResolver2.logBridgeFailure("udp_listener");
                            try {
                                datagramSocket.close();
                            } catch (Throwable t) {
                                ResultKt.createFailure(t);
                            }
                            residentialDnsResolver2.udpServer = null;
                            try {
                                ServerSocket serverSocket2 = residentialDnsResolver2.tcpServer;
                                if (serverSocket2 != null) {
                                    serverSocket2.close();
                                }
                            } catch (Throwable t) {
                                ResultKt.createFailure(t);
                            }
                            residentialDnsResolver2.tcpServer = null;
                            Collection collection4 = residentialDnsResolver2.clients;
                            Intrinsics.checkNotNullExpressionValue(collection4, "clients");
                            Iterator it4 = collection4.iterator();
                            while (it4.hasNext()) {
                                try {
                                    ((Socket) it4.next()).close();
                                } catch (Throwable t) {
                                    ResultKt.createFailure(t);
                                }
                            }
                            residentialDnsResolver2.clients.clear();
                            residentialDnsResolver2.stopRelays();
                            residentialDnsResolver2.bridge.invoke("Residential DNS listener failed");
                        }
                        return;
                    }
                    // A stop during receive ends the loop without answering the packet just read.
                    if (!residentialDnsResolver2.running.get()) {
                        break;
                    }
                    // A DNS message needs at least its 12-byte header
                    if (datagramPacket.getLength() < 12) {
                        residentialDnsResolver2.logBridgeFailure("short_udp_query");
                        continue;
                    }
                    byte[] data = datagramPacket.getData();
                    Intrinsics.checkNotNullExpressionValue(data, "getData(...)");
                    // The query is copied out because the shared buffer is overwritten by the next
                    // receive, while the relay task may still be reading it on another thread.
                    byte[] query = ArraysKt.copyOfRange(data, datagramPacket.getOffset(), datagramPacket.getOffset() + datagramPacket.getLength());
                    InetAddress address = datagramPacket.getAddress();
                    int port = datagramPacket.getPort();
                    // The deadline is the clock's reading plus 4500. For example, a reading of
                    // 10000 gives a deadline of 14500.
                    long deadline = ((Number) residentialDnsResolver2.clock.now()).longValue() + 4500;
                    try {
                        // On success, continue skips the inline fallback below. The relay task
                        // sends its own reply to the saved address and port.
                        residentialDnsResolver2.relayExecutor.execute(new DatagramSender(residentialDnsResolver2, datagramSocket, query, address, port, deadline));
                        continue;
                    } catch (RejectedExecutionException e) {
                        // answered inline below
                    }
                    // When the relay executor is full, the client still gets an answer: a reply
                    // built by normalizeResponse from the query alone, sent straight back.
                    residentialDnsResolver2.logBridgeFailure("client_limit");
                    byte[] fallback = ResidentialDnsResolver.normalizeResponse(query);
                    // The null check throws if the received packet carried no sender address.
                    Intrinsics.checkNotNull(address);
                    residentialDnsResolver2.sendUdp(datagramSocket, fallback, address, port);
                }
                return;
            case 18:
                Socket socket = (Socket) this.argument;
                ResidentialDnsResolver residentialDnsResolver3 = (ResidentialDnsResolver) this.target;
                AtomicBoolean atomicBoolean = residentialDnsResolver3.running;
                Collection collection5 = residentialDnsResolver3.clients;
                try {
                    try {
                        InputStream inputStream = socket.getInputStream();
                        DataInputStream dataInputStream = new DataInputStream(inputStream);
                        OutputStream outputStream = socket.getOutputStream();
                        DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
                        // Each pass handles one length-prefixed request and its reply. A stop
                        // takes effect between messages, not in the middle of one.
                        while (atomicBoolean.get()) {
                            int readUnsignedShort;
                            try {
                                // Reads a two-byte big-endian length; for example, bytes 0x00 0x1D
                                // give 29. An EOF here means the client closed cleanly between
                                // messages.
                                readUnsignedShort = dataInputStream.readUnsignedShort();
                            } catch (EOFException e) {
                                break;
                            }
                            // Length-prefixed DNS over TCP; anything shorter than a header ends the session
                            if (readUnsignedShort < 12) {
                                break;
                            }
                            // The request array is sized exactly to the prefix. readFully blocks
                            // until all of those bytes arrive, or throws EOFException (an
                            // IOException) if the stream ends partway.
                            byte[] request = new byte[readUnsignedShort];
                            dataInputStream.readFully(request);
                            // Uses the same deadline of the clock's reading plus 4500 as the UDP
                            // path. A null reply is replaced by the normalizeResponse reply, so
                            // every request gets an answer.
                            byte[] response = residentialDnsResolver3.queryResidential(request, ((Number) residentialDnsResolver3.clock.now()).longValue() + 4500);
                            if (response == null) {
                                response = ResidentialDnsResolver.normalizeResponse(request);
                            }
                            // The reply is framed the same way as the request. writeShort writes
                            // the low 16 bits of the length.
                            dataOutputStream.writeShort(response.length);
                            dataOutputStream.write(response);
                            // Flushing after every reply sends it at once instead of leaving it
                            // buffered while the client waits.
                            dataOutputStream.flush();
                        }
                    } catch (IOException e) {
                        // Errors are logged only while running, so failures caused by a shutdown
                        // closing this socket stay silent.
                        if (atomicBoolean.get()) {
                            residentialDnsResolver3.logBridgeFailure("client_io");
                        }
                    } catch (Throwable t) {
                        if (atomicBoolean.get()) {
                            residentialDnsResolver3.logBridgeFailure("client_io");
                        }
                        try {
                            socket.close();
                        } catch (Throwable closeError) {
                            ResultKt.createFailure(closeError);
                        }
                    } finally {
                        Intrinsics.checkNotNullExpressionValue(collection5, "clients");
                        // The socket is removed from clients on every exit path, so the collection
                        // does not keep finished sessions.
                        collection5.remove(socket);
                    }
                } catch (Throwable t) {
                    try {
                        throw t;
                    } finally {
                        CloseableKt.closeFinally(socket, t);
                    }
                }
                // The normal exit closes the socket here. After the Throwable branch above it is
                // already closed, and closing a java.net.Socket twice has no effect.
                try {
                    socket.close();
                } catch (IOException e) {
                    throw rethrow(e);
                }
                return;
            case 19:
                V6LaneController v6LaneController = (V6LaneController) this.target;
                CountDownLatch countDownLatch = (CountDownLatch) this.argument;
                try {
                    try {
                        // Waits with no practical time limit for the scheduler to finish, then
                        // stops the native consumer and after it the splicer. Each step has its
                        // own try, so one failure does not skip the next.
                        v6LaneController.scheduler.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
                    } catch (Throwable t) {
                        ResultKt.createFailure(t);
                    }
                    try {
                        NativeLane.nativeConsumerStop();
                    } catch (Throwable t) {
                        ResultKt.createFailure(t);
                    }
                    try {
                        NativeLane.nativeSplicerStop();
                    } catch (Throwable t) {
                        ResultKt.createFailure(t);
                    }
                } finally {
                    // Runs in finally, so the gate is released and the latch counted down even if
                    // a step throws. A thread waiting on the latch is always let go.
                    v6LaneController.releaseGate();
                    countDownLatch.countDown();
                    LogTree laneLogger = LogTree.a;
                    laneLogger.f("Aegis.Tunnel");
                    laneLogger.d("[resi-v6] teardown complete");
                }
                return;
            case 20:
                ((TypefaceCallback) this.target).k((Typeface) this.argument);
                return;
            case 21:
                ((TimeoutScheduler) this.target).clock.x((WorkToken) this.argument, 3);
                return;
            case 22:
                Runnable runnable2 = (Runnable) this.target;
                SerialExecutor serialExecutor2 = (SerialExecutor) this.argument;
                try {
                    // Same as kind 1 with the roles swapped and without the null check on the
                    // executor. scheduleNext still runs in finally.
                    runnable2.run();
                    return;
                } finally {
                    serialExecutor2.scheduleNext();
                }
            default:
                ServiceSnapshot serviceSnapshot = (ServiceSnapshot) this.argument;
                TunnelVpnService tunnelVpnService = (TunnelVpnService) this.target;
                TunnelServiceCompanion reservedPlaceholder = TunnelVpnService.Companion;
                // The token and the TUN descriptor are read from the snapshot up front, because
                // the steps below tear down the service's own state.
                long token = serviceSnapshot.token;
                ParcelFileDescriptor parcelFileDescriptor = serviceSnapshot.tunInterface;
                tunnelVpnService.getClass();
                Object success = Unit.INSTANCE;
                Object nativeResult;
                try {
                    // Each step's outcome is wrapped as Unit or a Failure, so an error is logged
                    // and the shutdown goes on to the next step.
                    NativeTunnel.stop();
                    nativeResult = success;
                } catch (Throwable t) {
                    nativeResult = ResultKt.createFailure(t);
                }
                Throwable nativeError = exceptionOrNull(nativeResult);
                if (nativeError != null) {
                    LogTree nativeLogger = LogTree.a;
                    nativeLogger.f(TunnelVpnService.TAG);
                    nativeLogger.c(nativeError, "[native] stop failed");
                }
                // The fleet datagram path is stopped only when the native side reports it active.
                if (NativeTunnel.isFleetActive()) {
                    Object fleetResult;
                    try {
                        NativeTunnel.fleetDatagramStop();
                        fleetResult = success;
                    } catch (Throwable t) {
                        fleetResult = ResultKt.createFailure(t);
                    }
                    Throwable fleetError = exceptionOrNull(fleetResult);
                    if (fleetError != null) {
                        LogTree fleetLogger = LogTree.a;
                        fleetLogger.f("Aegis.Fleet");
                        fleetLogger.j(fleetError, "[fleet] stop failed");
                    }
                }
                ResidentialDnsResolver residentialDnsResolver4 = tunnelVpnService.dnsResolver;
                if (residentialDnsResolver4 != null) {
                    residentialDnsResolver4.stop();
                }
                // The field is cleared whether or not a resolver existed.
                tunnelVpnService.dnsResolver = null;
                if (parcelFileDescriptor != null) {
                    Object closeResult;
                    try {
                        parcelFileDescriptor.close();
                        closeResult = success;
                    } catch (Throwable t) {
                        closeResult = ResultKt.createFailure(t);
                    }
                    Throwable closeError = exceptionOrNull(closeResult);
                    if (closeError != null) {
                        LogTree tunLogger = LogTree.a;
                        tunLogger.f(TunnelVpnService.TAG);
                        tunLogger.c(closeError, "[tunnel] TUN close failed");
                    }
                }
                Object engineResult = success;
                try {
                    // A failure to stop the engine is held until after the v6 lane and
                    // onTunnelStopped have run, because it decides which follow-up is posted.
                    Engine.stopTunnel();
                } catch (Throwable t) {
                    engineResult = ResultKt.createFailure(t);
                }
                Throwable engineError = exceptionOrNull(engineResult);
                V6LaneController v6LaneController2 = tunnelVpnService.v6Lane;
                if (v6LaneController2 != null) {
                    // The field is cleared before shutdown is called, so it is null even if
                    // shutdown throws.
                    tunnelVpnService.v6Lane = null;
                    try {
                        v6LaneController2.shutdown();
                    } catch (Throwable t) {
                        ResultKt.createFailure(t);
                    }
                }
                tunnelVpnService.onTunnelStopped();
                // An engine failure posts a TunnelWatchdog to the main thread. A clean stop
                // instead posts a TunnelCleanup carrying the snapshot's token.
                if (engineError != null) {
                    LogTree engineLogger = LogTree.a;
                    engineLogger.f(TunnelVpnService.ENGINE_TAG);
                    engineLogger.c(engineError, "[engine] stop failed");
                    tunnelVpnService.mainHandler.post(new TunnelWatchdog(tunnelVpnService, 0));
                } else {
                    tunnelVpnService.mainHandler.post(new TunnelCleanup(tunnelVpnService, token, 0));
                }
                return;
        }
    }

    /** A wrapped result's failure, or null when it succeeded. */
    private static Throwable exceptionOrNull(Object result) {
        // Unit, or any value that is not a Failure, counts as success and gives null.
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked exception is thrown without being
        // declared. The RuntimeException return type only lets callers write throw rethrow(e); the
        // method never returns normally.
        throw (T) thrown;
    }
}
