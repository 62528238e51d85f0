package com.jalsavik.aegissole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.AnnouncementRepository;
import app.core.ServiceComponent;

import com.jalsavik.aegissole.core.announcements.ClientAnnouncement;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The announcements Home counts: the repository's refresh from the control plane. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementsTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    @Test
    public void refreshGivesTheControlPlanesAnnouncementsForTheLocale() throws InterruptedException {
        app.account("a@x.test", "password1");
        app.start();
        app.tap(R.string.welcome_sign_in);
        app.type(R.string.auth_email, "a@x.test");
        app.type(R.string.auth_register_password_label, "password1");
        app.tap(R.string.welcome_sign_in);
        app.seesHome();
        ServiceComponent component = (ServiceComponent) ((AegisSoleApp) RuntimeEnvironment.getApplication()).getDelegateValue();
        AnnouncementRepository repository = (AnnouncementRepository) component.announcementRepository.get();

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> repository.refresh("ja", continuation));
        @SuppressWarnings("unchecked")
        List<ClientAnnouncement> shown = (List<ClientAnnouncement>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FlowKt.first(repository.getAnnouncements(), continuation));

        // The stand-in's one announcement, in English only: a Japanese request gets it as the fallback.
        assertEquals(1, shown.size());
        ClientAnnouncement welcome = shown.get(0);
        assertTrue(welcome.getId(), welcome.getId().startsWith("welcome-"));
        assertEquals("Welcome to Aegis", welcome.title);
        assertEquals("en", welcome.locale);
        assertTrue(welcome.fallbackUsed);
    }
}
