package app.core

import android.os.Build
import androidx.lifecycle.ViewModel
import com.jalsavik.aegissole.R

// ---- tile: the OEM battery guide (OemGuideRoute), written plainly from ScreenContent's kind 2 (its first commit's
// body, out of the build with the rest of that file): a hero naming the device maker (Build.MANUFACTURER), the
// guide's text, the maker's steps (OemPlan), each "n of m" with its settings to open (StepLauncher) and a done mark
// (a step counts as done while the progress is past its index), or a card when the maker needs none; Done and Skip
// both finish (onFinish).

/** The guide's state: this device's plan, the steps' launcher and the progress (how many steps are done). */
class OemGuideViewModel(val launcher: StepLauncher) : ViewModel() {
    val plan = OemPlan(OemStep.planFor(Build.MANUFACTURER))
    val progress: StateHolder = Flows.mutableStateOf(0)
}

fun OemGuideScreen(onFinish: Clock3, composer: CoroutineScope3, changed: Int) {
    composer.startRestartGroup(-1937265811)
    val viewModel = screenViewModel(OemGuideViewModel::class.java, composer)
    val context = composer.context()
    val progress = viewModel.progress
    screenColumn(composer) {
        AuthScreens.AuthTitle(Flows.stringResource(R.string.oem_guide_title, composer), null, true, composer, 0, 0)
        AuthScreens.AuthTitle(Flows.stringResource(R.string.oem_guide_hero, arrayOf<Any>(Build.MANUFACTURER), composer), null, true,
            composer, 0, 0)
        AuthScreens.AuthSubtitle(Flows.stringResource(R.string.oem_guide_body, composer), null, composer, 0)
        val steps = viewModel.plan.steps
        if (steps.isNotEmpty()) {
            steps.forEachIndexed { index, step ->
                val completed = progress.intValue > index
                GuideStepRow(step as OemStep, index + 1, steps.size, completed, { viewModel.launcher.launch(context, step) },
                    // Done on a step marks it and those before it.
                    { if (progress.intValue <= index) progress.intValue = index + 1 }, composer)
            }
        } else {
            AuthScreens.AuthSubtitle(Flows.stringResource(R.string.oem_guide_no_steps, composer), null, composer, 0)
        }
        val finish = { onFinish.now(); Unit }
        EncoderImpl.PrimaryButton(Flows.stringResource(R.string.oem_guide_done, composer), finish, null, false, false, 0L, 0L, composer, 0, 124)
        EncoderImpl.SecondaryButton(Flows.stringResource(R.string.oem_guide_skip, composer), finish, null, false, 0L, composer, 0, 24)
    }
    composer.endRestartGroup()
}

/** One step: "n of m", its title and text, the button to its settings, and Mark done or its done mark. */
internal fun GuideStepRow(step: OemStep, position: Int, count: Int, completed: Boolean, onOpen: () -> Unit, onDone: () -> Unit,
    composer: CoroutineScope3) {
    AuthScreens.AuthSubtitle(Flows.stringResource(R.string.oem_step_position, arrayOf<Any>(position, count), composer), null, composer, 0)
    AuthScreens.AuthTitle(Flows.stringResource(step.titleRes, composer), null, false, composer, 0, 0)
    AuthScreens.AuthSubtitle(Flows.stringResource(step.bodyRes, composer), null, composer, 0)
    AuthScreens.LinkText(Flows.stringResource(R.string.oem_step_open, composer), onOpen, null, true, composer, 0, 0)
    if (completed) {
        AuthScreens.AuthSubtitle(Flows.stringResource(R.string.oem_step_completed, composer), null, composer, 0)
    } else {
        AuthScreens.LinkText(Flows.stringResource(R.string.oem_step_mark_done, composer), onDone, null, true, composer, 0, 0)
    }
}
