/*
 * Turns a launch intent into an AnnouncementState in one static pass. The action sets the
 * connection flag, the announcement action or a deep link may add a launch, and a null intent
 * gives an empty state.
 */
package com.jalsavik.aegissole;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.core.AnnouncementLaunch;
import app.core.AnnouncementOwner;
import app.core.AnnouncementState;
import app.core.FenceState;

/**
 * Reads MainActivity's launch intent.
 */
public final class BuiltinSerializers {

  /**
   * The state a launch intent asks for, at revision 0. SHOW_CONNECTION sets the connection flag.
   * OPEN_ANNOUNCEMENTS with a non-blank "aegis_announcement_launch_id" gives a launch; its fence
   * comes from the owner extras the announcement notification puts on the intent: neither extra
   * gives Absent, a non-blank owner hash with a positive generation gives Complete with that
   * owner, and anything else (one of them alone, a blank hash, a generation of 0 or less or of
   * another type) gives Malformed with no owner. A VIEW intent of the deep link aegissole://announcement/<id>
   * gives a launch of that id with no owner (Absent). Any other action gives neither.
   */
  public static AnnouncementState fromIntent(Intent intent) {
    String action = intent != null ? intent.getAction() : null;
    boolean showConnection = Intrinsics.areEqual(action, "com.jalsavik.aegissole.SHOW_CONNECTION");
    AnnouncementLaunch launch = null;
    if (Intrinsics.areEqual(action, "com.jalsavik.aegissole.OPEN_ANNOUNCEMENTS")) {
      String launchId = intent.getStringExtra("aegis_announcement_launch_id");
      // A missing or blank launch id skips the owner extras entirely and leaves launch null.
      if (launchId != null && !StringsKt.isBlank(launchId)) {
        boolean hasOwnerHash = intent.hasExtra("aegis_announcement_owner_hash");
        boolean hasOwnerGeneration = intent.hasExtra("aegis_announcement_owner_generation");
        AnnouncementOwner owner = null;
        FenceState fenceState;
        // hasExtra counts a key set to null as present, so a hash extra holding null still takes
        // the else branch and ends Malformed.
        if (!hasOwnerHash && !hasOwnerGeneration) {
          fenceState = FenceState.Absent;
        } else {
          String ownerHash = intent.getStringExtra("aegis_announcement_owner_hash");
          // The generation falls back to -1 when it is missing or was stored as another type, so
          // either case fails the positive check below.
          long ownerGeneration = intent.getLongExtra("aegis_announcement_owner_generation", -1L);
          // For hash "ab" and generation 7, the owner is (7, "ab") and the fence is Complete; a
          // generation of 0 or a blank hash gives Malformed.
          if (ownerHash != null && !StringsKt.isBlank(ownerHash) && ownerGeneration > 0L) {
            owner = new AnnouncementOwner(ownerGeneration, ownerHash);
            fenceState = FenceState.Complete;
          } else {
            fenceState = FenceState.Malformed;
          }
        }
        launch = new AnnouncementLaunch(launchId, owner, fenceState);
      }
    }
    // The deep link aegissole://announcement/<id> (a VIEW intent) asks for that announcement, with no owner.
    android.net.Uri data = intent != null ? intent.getData() : null;
    if (launch == null && Intrinsics.areEqual(action, Intent.ACTION_VIEW) && data != null
        && "aegissole".equals(data.getScheme()) && "announcement".equals(data.getHost())) {
      String deepLinkId = data.getLastPathSegment();
      if (deepLinkId != null && !StringsKt.isBlank(deepLinkId)) {
        launch = new AnnouncementLaunch(deepLinkId, null, FenceState.Absent);
      }
    }
    // Revision is always 0 here, and the connection flag and the launch are set independently.
    return new AnnouncementState(showConnection, launch, 0L);
  }
}
