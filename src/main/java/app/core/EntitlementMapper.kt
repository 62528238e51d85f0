/*
 * Turns one upstream value into one downstream value for a chained Action, with the transformation
 * chosen by the integer kind fixed at construction. Each call to process casts the incoming value
 * to the type its branch expects. It then derives a result and hands it to collector.process at
 * most once. A value of the wrong type fails the cast before anything is forwarded. Kind 4 drops
 * some values instead of forwarding them, and kinds 5 and 7 throw on states they do not handle.
 */
package app.core

/**
 * Maps each upstream value according to [kind] and forwards the result to [collector].
 */
class EntitlementMapper(
  val collector: Action,
  val kind: Int,
) : Action {
  /**
   * process awaits collector.process, so the forwarded value has been handled downstream before
   * this call returns.
   */
  override suspend fun process(value: Any?) {
    when (kind) {
      0 -> {
        val ex = value as Entitlement
        // Trial, active, cancelled and grace states count as active; any other Entitlement, such
        // as Expired, forwards false.
        val active =
          when {
            ex is TrialState || ex is ActiveState || ex is CancelledState || ex is GraceState -> true
            else -> false
          }
        collector.process(active)
      }
      1 -> {
        // The nullable cast lets a null status become an empty alert set instead of failing.
        val status = value as QuotaStatus?
        val alerts = status?.alerts ?: emptySet()
        // Only the two quota alerts survive, so {"quota_warning", "promo"} forwards
        // {"quota_warning"}.
        val filtered =
          buildSet {
            if (alerts.contains("quota_warning")) add("quota_warning")
            if (alerts.contains("quota_exceeded")) add("quota_exceeded")
          }
        collector.process(filtered)
      }
      2 -> {
        val outcome = value as Outcome
        val succeeded =
          when {
            outcome is Success -> true
            else -> false
          }
        collector.process(succeeded)
      }
      3 -> {
        val state = value as TunnelState
        val session = state.session
        val id = session?.id
        val version = session?.version
        // With id 7 and version 3 the key is "7|3"; a missing session forwards null, while a
        // session with a null id still yields "null|3" because string templates print null.
        val key = if (session != null) "$id|$version" else null
        collector.process(key)
      }
      4 -> {
        val loading = value as String
        when {
          // The "loading" string is swallowed, so downstream sees nothing for it and receives
          // every other string unchanged.
          loading == "loading" -> Unit
          else -> collector.process(loading)
        }
      }
      5 -> {
        val ex = value as Entitlement
        // Tiered states forward their own tier and the fixed states forward a fixed label; any
        // Entitlement not listed throws ParcelReadException.
        val tier =
          when {
            ex is ActiveState -> {
              (ex as ActiveState).tier
            }
            ex is CancelledState -> {
              (ex as CancelledState).tier
            }
            ex is GraceState -> {
              (ex as GraceState).tier
            }
            ex is TrialState -> {
              "trial"
            }
            ex == Expired -> {
              "expired"
            }
            ex == Refunded -> {
              "refunded"
            }
            ex == None -> {
              "none"
            }
            ex == Loading -> {
              "loading"
            }
            else -> {
              throw ParcelReadException(0)
            }
          }
        collector.process(tier)
      }
      6 -> {
        val batch = value as AnnouncementBatch
        val announcements = batch.announcements
        // Counts announcements whose key has not been seen yet
        val i = announcements!!.count { !batch.seenKeys.contains(it.dedupeKey()) }
        collector.process(i)
      }
      7 -> {
        val state = value as Lifecycle
        // Only KeyedValue forwards its payload; an error state rethrows its cause, and idle, init
        // or any other state throws, so nothing is forwarded.
        when {
          state is ErrorState -> {
            throw (state as ErrorState).cause
          }
          state is KeyedValue -> {
            val payload = (state as KeyedValue).payload
            collector.process(payload)
          }
          else -> {
            if (state is IdleState || state is InitState) {
              throw IllegalStateException(
                "This is a bug in DataStore. Please file a bug at"
                  .plus(
                    ": https://issuetracker.google.com/issues/new?component=907884&template=1466542",
                  ),
              )
            }
            throw ParcelReadException(0)
          }
        }
      }
      8 -> {
        val state = value as TunnelState
        val session = state.session
        val id = session?.id
        val version = session?.version
        val key = if (session != null) "$id|$version" else null
        collector.process(key)
      }
      9 -> {
        val prefs = value as CollectorScope
        // A missing category falls back to "general", so this branch never forwards null.
        var key = prefs.get(UserData.CATEGORY_KEY) as String?
        when {
          key != null -> {}
          else -> {
            key = "general"
          }
        }
        collector.process(key)
      }
      10 -> {
        val prefs = value as CollectorScope
        // The raw preference value is forwarded, including null when no invite code is stored.
        collector.process(prefs.get(InviteCodeStore.PENDING_INVITE_CODE_KEY))
      }
      11 -> {
        val state = value as PointsState
        val points = state.points
        // Missing points forward 0 rather than null.
        val unseen =
          when {
            points != null -> {
              points.unseenIncrease
            }
            else -> {
              0
            }
          }
        collector.process(unseen)
      }
      12 -> {
        val it = value as AccessSnapshot
        val planRequired = when {
          it.access == AccessLevel.PLAN_REQUIRED -> {
            true
          }
          else -> {
            false
          }
        }
        collector.process(planRequired)
      }
      13 -> {
        val e = value as SignalEvent
        // Each SignalEvent becomes Unit, so only the arrival of the event reaches downstream.
        collector.process(Unit)
      }
      14 -> {
        val e = value as SignalEvent
        collector.process(Unit)
      }
      15 -> {
        val state = value as PointsState
        val status = state.status
        var item: MonthlyAllowance? = null
        // Only Available status with a month whose remaining count is positive yields an
        // allowance; remaining 0, or any other status, forwards null.
        when {
          status == PointsStatus.Available -> {
            val points = state.points
            val month =
              when {
                points != null -> {
                  points.month
                }
                else -> {
                  null
                }
              }
            item =
              when {
                month != null -> {
                  val remaining = month.remaining
                  when {
                    remaining > 0 -> {
                      MonthlyAllowance(month.label, remaining)
                    }
                    else -> {
                      null
                    }
                  }
                }
                else -> {
                  null
                }
              }
          }
          else -> {}
        }
        collector.process(item)
      }
      16 -> {
        val it = value as CollectorScope
        val settings = RoutingSnapshotFactory.create(it)
        collector.process(settings)
      }
      17 -> {
        val settings = value as RouteSettings
        collector.process(settings.item)
      }
      18 -> {
        val settings = value as RouteSettings
        collector.process(settings.ready)
      }
      19 -> {
        val outcome = value as Outcome
        // Success wraps its data in Loaded, Failure maps to ListData.Failed, and any other outcome
        // maps to Empty.
        val item =
          when {
            outcome is Success -> {
              Loaded((outcome as Success).data)
            }
            outcome is Failure -> {
              app.ui.models.ListData.Failed
            }
            else -> {
              Empty
            }
          }
        collector.process(item)
      }
      20 -> {
        val state = value as TunnelState
        collector.process(state.session)
      }
      21 -> {
        val state = value as TunnelState
        val session = state.session
        val id = session?.id
        val version = session?.version
        // A Credential is always forwarded, with both fields null when there is no session.
        val credential =
          Credential(
            tunnelId = id,
            version = version,
          )
        collector.process(credential)
      }
      else -> {
        // Every kind not matched above ends here and forwards whether the ConnectionState reports
        // ready.
        val it = value as ConnectionState
        val ready = when {
          it.isReady() -> {
            true
          }
          else -> {
            false
          }
        }
        collector.process(ready)
      }
    }
  }
}
