/*
 * Shows the OEM battery guide. OemGuideScreen fetches its OemGuideViewModel through
 * screenViewModel, draws the guide's title, then hands the view model's plan, launcher and
 * progress state, the current context and a finish action to ScreenContent, which draws the steps.
 * The view model works out the plan once from the device maker and keeps progress as a mutable int
 * state that starts at 0, so no step counts as done at first. GuideStepRow draws a single step
 * from its position, the step count and whether it is completed.
 */
package app.core

import android.os.Build
import androidx.lifecycle.ViewModel
import com.jalsavik.aegissole.R

// The OEM battery guide (OemGuideRoute): its title, then the first commit's ScreenContent kind 2:
// a hero naming the device maker (Build.MANUFACTURER), the guide's text, the maker's steps (OemPlan), each "n of m"
// with its settings to open (StepLauncher) and a done mark (a step counts as done while the progress is past its
// index), or a card when the maker needs none; Done and Skip both finish (onFinish).

/** The guide's state: this device's plan, the steps' launcher and the progress (how many steps are done). */
class OemGuideViewModel(val launcher: StepLauncher) : ViewModel() {
    /**
     * Read once, when the view model is created; a null maker matches no case in planFor and so
     * gets the battery-optimization step alone.
     */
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
        // The hero, the text, the steps (open settings, mark done) and Done/Skip are ScreenContent kind 2.
        val finish = zR { onFinish.now() }
        ScreenContent(viewModel.plan, finish, viewModel.launcher, context, progress).g(dj0(0f, 0f, 0f, 0f), composer, 0)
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
    // completed chooses between the done label and the Mark done link, so a step already past the
    // progress shows no way to mark it again.
    if (completed) {
        AuthScreens.AuthSubtitle(Flows.stringResource(R.string.oem_step_completed, composer), null, composer, 0)
    } else {
        AuthScreens.LinkText(Flows.stringResource(R.string.oem_step_mark_done, composer), onDone, null, true, composer, 0, 0)
    }
}
