/*
 * Empty companion holder for ResearchLeaseGrant; it declares no members.
 */
package com.jalsavik.aegissole.core.research;

public final class ResearchLeaseGrantCompanion {
}
