/*
 * Immutable description of one notification: text, request code, launch id, tag and intent data,
 * plus a fixed channel and an action string derived from a category bit mask. The constructor
 * computes the action once, so the raw mask is not kept. Equality and hashing cover all eight
 * stored fields. The hash also folds in two constants, which toString reports as activityFlags and
 * pendingIntentFlags.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class AnnouncementNotificationSpec {
  public final String title;
  public final String body;
  public final int requestCode;
  public final String launchId;
  public final String notificationTag;
  public final String intentData;
  public final String channelId;
  public final String action;

  /*
   * @param notificationTag 통지를 식별하는 태그 문자열
   * @param intentData      인텐트에 실을 데이터 문자열
   * @param categoryPoints  0x80 비트가 켜져 있으면 공지 액션을, 아니면 포인트 액션을 쓴다
   */
  public AnnouncementNotificationSpec(int requestCode, int categoryPoints, String title, String body, String launchId, String notificationTag, String intentData) {
    // Only intentData is checked for null here; the other strings are stored as given.
    Intrinsics.checkNotNullParameter(intentData, "intentData");
    // Only bit 0x80 is tested: categoryPoints 0x81 gives the announcements action, 0x7F gives the
    // points action. Two masks that agree on that bit produce equal specs.
    String action = (categoryPoints & 0x80) != 0
      ? "com.jalsavik.aegissole.OPEN_ANNOUNCEMENTS"
      : "com.jalsavik.aegissole.OPEN_POINTS";
    this.title = title;
    this.body = body;
    this.requestCode = requestCode;
    this.launchId = launchId;
    this.notificationTag = notificationTag;
    this.intentData = intentData;
    // Every instance gets the same channel, yet it is still compared and hashed with the other
    // fields.
    this.channelId = "alerts";
    this.action = action;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof AnnouncementNotificationSpec)) return false;
    AnnouncementNotificationSpec that = (AnnouncementNotificationSpec) other;
    // The derived action is compared rather than the original mask, which is not stored.
    return this.title.equals(that.title)
      && this.body.equals(that.body)
      && this.requestCode == that.requestCode
      && this.launchId.equals(that.launchId)
      && this.notificationTag.equals(that.notificationTag)
      && Intrinsics.areEqual(this.intentData, that.intentData)
      && this.channelId.equals(that.channelId)
      && this.action.equals(that.action);
  }

  @Override
  public final int hashCode() {
    // Seeds the hash from title times 31 and folds in body, then requestCode, launchId, tag,
    // intentData, channelId and action in that order.
    int hash = HashUtils.mixString(this.title.hashCode() * 31, 31, this.body);
    int hashCode = HashUtils.mixInt(603979776, HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(HashUtils.mixInt(this.requestCode, hash, 31), 31, this.launchId), 31, this.notificationTag), 31, this.intentData), 31, this.channelId), 31, this.action), 31);
    // Integer.hashCode of an int is the value itself, so this adds the constant 201326592 to the
    // folded hash.
    return Integer.hashCode(201326592) + hashCode;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("AnnouncementNotificationSpec(title=");
    sb.append(this.title);
    sb.append(", body=");
    sb.append(this.body);
    sb.append(", requestCode=");
    sb.append(this.requestCode);
    sb.append(", launchId=");
    sb.append(this.launchId);
    sb.append(", notificationTag=");
    sb.append(this.notificationTag);
    sb.append(", intentData=");
    sb.append(this.intentData);
    sb.append(", channelId=");
    sb.append(this.channelId);
    sb.append(", action=");
    // The fixed tail prints the same two constants that hashCode mixes in, so the text matches the
    // hashed state.
    return MiscUtils.appendTwoStrings(sb, this.action, ", activityFlags=603979776, pendingIntentFlags=201326592)");
  }
}
