/*
 * Moves an elevation value to a target and picks how. It returns early when the value is already
 * at the target. The spec comes from the incoming interaction, or else from which known resting
 * elevation the current value matches. The value is set directly when animation is off or no spec
 * applies.
 */
package app.core

import app.core.J9

class DpAnimationCoroutine(
    private val animatable: J9,
    private val target: Float,
    private val animated: Boolean,
    private val elevations: AnimationSpecs3,
    private val interaction: InteractionEvent?,
) {
    suspend operator fun invoke() {
        val currentTarget = (animatable.e.value as DpValue).value
        if (DpValue.isEqual(currentTarget, target)) return
        if (!animated) {
            animatable.e(DpValue(target))
            return
        }
        val current = (animatable.e.value as DpValue).value
        val previousEndState = when {
            DpValue.isEqual(current, elevations.restDp) -> PageEntry(
                backStackDepth = 0L,
            )

            DpValue.isEqual(current, elevations.expandedDp) -> {
                OpenEvent()
            }

            DpValue.isEqual(current, elevations.collapsedDp) -> {
                ShowEvent()
            }

            else -> null
        }
        val animationSpec = when {
            // An interaction always takes precedence, so an unrecognised interaction type gives
            // null and the value is set without animation even when previousEndState would have
            // matched.
            interaction != null -> if (interaction is PageEntry || interaction is SpecKind2 || interaction is OpenEvent || interaction is ShowEvent) AnimationSpecs2.defaultSpec else null
            previousEndState != null && previousEndState is PageEntry -> AnimationSpecs2.enterSpec
            previousEndState != null && previousEndState is SpecKind2 -> AnimationSpecs2.enterSpec
            previousEndState != null && previousEndState is OpenEvent -> AnimationSpecs2.exitSpec
            previousEndState != null && previousEndState is ShowEvent -> AnimationSpecs2.enterSpec
            else -> null
        }
        if (animationSpec != null) {
            animatable.b(DpValue(target), animationSpec)
        } else {
            animatable.e(DpValue(target))
        }
    }
}
