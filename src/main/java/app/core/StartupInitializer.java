/*
 * Gathers Android startup helpers around one Context. readSignatureInfo turns a PackageInfo into a
 * SignatureInfo holding the package name, the current signer certificates, the past certificates
 * and a multiple-signer flag. Every raw signature passes through encodeCertificate, and any that
 * fails to parse is dropped. initialize hands an InitTask to a single-thread pool.
 * schedulePushRegistrationCleanup enqueues a network-bound one-time WorkManager job keyed by owner
 * hash, using appContext to get the WorkManager instance.
 */
package app.core;

import kotlin.Result.Failure;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.jalsavik.aegissole.core.notifications.PushRegistrationCleanupWorker;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class StartupInitializer implements StartupComponent {
   public final Context appContext;

   /**
    * Stores the context as given; the byte parameter only selects this overload.
    */
   public StartupInitializer(Context context, byte unused) {
      this.appContext = context;
   }

   /**
    * Variant 2 stores the application context. Every other variant keeps the context exactly as
    * passed.
    */
   public StartupInitializer(Context context, int variant) {
      switch (variant) {
         case 2:
            this.appContext = context.getApplicationContext();
            return;
         default:
            this.appContext = context;
            return;
      }
   }

   /**
    * Parses the bytes as an X.509 certificate and returns its encoded form. Any throwable, such as
    * unparseable bytes, is caught and ends as null, never as an exception.
    */
   public static byte[] encodeCertificate(byte[] bytes) {
      Object encoded;
      try {
         CertificateFactory factory = CertificateFactory.getInstance("X.509");
         encoded = factory.generateCertificate(new ByteArrayInputStream(bytes)).getEncoded();
      } catch (Throwable e) {
         encoded = kotlin.ResultKt.createFailure(e);
      }

      // The failure wrapper is swapped for null so the cast below never sees it.
      if (encoded instanceof Failure) {
         encoded = null;
      }

      return (byte[]) encoded;
   }

   /**
    * Returns null when the package name is missing, when SigningInfo is missing on API 28 and
    * later, or when no current certificate parses. A non-null result always has non-empty current
    * and history lists.
    */
   public static SignatureInfo readSignatureInfo(PackageInfo info) {
      String packageName = info.packageName;
      if (packageName == null) {
         return null;
      }
      List fallback = EmptyList.INSTANCE;
      // API 28 and later read SigningInfo; older versions read the signatures array.
      if (Build.VERSION.SDK_INT >= 28) {
         SigningInfo signingInfo = info.signingInfo;
         if (signingInfo == null) {
            return null;
         }

         Signature[] signers = signingInfo.getApkContentsSigners();
         List current;
         // A null signers array falls back to the empty list, which then returns null below.
         if (signers != null) {
            ArrayList collected = new ArrayList();
            for (Signature signature : signers) {
               byte[] raw = signature.toByteArray();
               Intrinsics.checkNotNullExpressionValue(raw, "toByteArray(...)");
               byte[] encoded = encodeCertificate(raw);
               if (encoded != null) {
                  collected.add(encoded);
               }
            }
            current = collected;
         } else {
            current = null;
         }

         if (current == null) {
            current = fallback;
         }
         if (current.isEmpty()) {
            return null;
         }

         List history;
         // With multiple signers the history is the current list itself. Otherwise it comes from
         // getSigningCertificateHistory.
         if (signingInfo.hasMultipleSigners()) {
            history = current;
         } else {
            Signature[] pastSigners = signingInfo.getSigningCertificateHistory();
            ArrayList past = null;
            if (pastSigners != null) {
               past = new ArrayList();
               for (Signature signature : pastSigners) {
                  byte[] raw = signature.toByteArray();
                  Intrinsics.checkNotNullExpressionValue(raw, "toByteArray(...)");
                  byte[] encoded = encodeCertificate(raw);
                  if (encoded != null) {
                     past.add(encoded);
                  }
               }
            }

            if (past != null) {
               history = past;
            } else {
               history = fallback;
            }

            // If no past certificate parsed, the history falls back to the current list. For
            // example, one signer with a null history yields history equal to current.
            if (history.isEmpty()) {
               history = current;
            }
         }

         return new SignatureInfo(packageName, current, history, signingInfo.hasMultipleSigners());
      } else {
         // Both lists are the same parsed list here. The flag counts parsed certificates, so two
         // signatures of which one fails to parse give a size of 1 and a flag of false.
         Signature[] signatures = info.signatures;
         ArrayList collected;
         if (signatures != null) {
            collected = new ArrayList();
            for (Signature signature : signatures) {
               byte[] raw = signature.toByteArray();
               Intrinsics.checkNotNullExpressionValue(raw, "toByteArray(...)");
               byte[] encoded = encodeCertificate(raw);
               if (encoded != null) {
                  collected.add(encoded);
               }
            }
         } else {
            collected = null;
         }

         List all;
         if (collected != null) {
            all = collected;
         } else {
            all = fallback;
         }

         if (all.isEmpty()) {
            return null;
         }
         boolean multipleSigners;
         if (all.size() > 1) {
            multipleSigners = true;
         } else {
            multipleSigners = false;
         }

         return new SignatureInfo(packageName, all, all, multipleSigners);
      }
   }

   @Override
   public void initialize(InitCallback callback) {
      NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
      // No core threads, at most one worker and an unbounded queue, so tasks run one at a time in
      // order. With core timeout on, the thread ends after 15 idle seconds.
      ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
      executor.allowCoreThreadTimeOut(true);
      // The executor itself is passed into InitTask along with the callback.
      executor.execute(new InitTask(this, callback, executor, 4));
   }

   public void schedulePushRegistrationCleanup(String ownerHash) {
      Context context = this.appContext;
      // An empty or all-whitespace owner hash schedules nothing.
      if (StringsKt.isBlank(ownerHash)) {
         return;
      }
      WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(PushRegistrationCleanupWorker.class);
      // The trigger set stays empty, so its copy adds no content triggers to the constraints.
      LinkedHashSet triggers = new LinkedHashSet();
      Set triggerSet = CollectionsKt.toSet(triggers);
      // a connected network, no charging, idle, battery or storage requirement, no trigger delays
      Constraints constraints = new Constraints(NetworkType.CONNECTED, false, false, false, false, -1L, -1L, triggerSet);
      builder.setConstraints(constraints);
      LinkedHashMap values = new LinkedHashMap();
      values.put("owner_hash", ownerHash);
      Data input = new Data(values);
      // The serialized bytes are discarded. Only an exception thrown while serializing the input
      // would change the flow here.
      Data.toByteArrayInternal(input);
      builder.setInputData(input);
      TimeUnit unit = TimeUnit.SECONDS;
      OneTimeWorkRequest request = (OneTimeWorkRequest) builder.build();
      // Unique name per owner, so a repeat request for the same owner is kept (KEEP) instead of
      // queueing duplicates.
      WorkManager.getInstance(context).enqueueUniqueWork("aegis_push_registration_cleanup_".concat(ownerHash), ExistingWorkPolicy.KEEP, request);
   }
}
