/*
 * Forwards semantics changes of one UI node to each AutofillBridge held in mRequestFillIds. For
 * every bridge, notifyChanges compares the editable text and the autofillable flag in the previous
 * and current configs. Text that appears or disappears is reported as a visibility change. A
 * changed value is sent only for text-typed fields. A flip of the autofillable flag adds the
 * node's id to, or removes it from, the bridge's displayed set. createFillRequest builds a
 * FillRequest for the node with a newly created SemanticsScope.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.view.autofill.AutofillManager;
import android.view.autofill.AutofillValue;

public final class AutofillNotifier {
   public final UiNode mNode;
   public final NoOpListener mNotifier;
   public final AutofillOutput mOutput;
   public final EventQueue mRequestFillIds;

   public AutofillNotifier(UiNode node, NoOpListener notifier, AutofillOutput output) {
      this.mNode = node;
      this.mNotifier = notifier;
      this.mOutput = output;
      // Created with the argument 2; notifyChanges walks only its first size items, so an empty
      // queue makes notifyChanges do nothing.
      this.mRequestFillIds = new EventQueue(2);
   }

   public final FillRequest createFillRequest() {
      SemanticsScope scope = new SemanticsScope();
      return new FillRequest(this.mNotifier, false, this.mNode, scope);
   }

   public final void notifyChanges(UiNode node, SemanticsScope previousConfig) {
      EventQueue queue = this.mRequestFillIds;
      Object[] items = queue.items;
      int size = queue.size;

      for(int index = 0; index < size; ++index) {
         AutofillBridge bridge = (AutofillBridge)items[index];
         // Read inside the loop, so every bridge is checked against the same current config and id
         // for this node.
         SemanticsScope currentConfig = node.getSemanticsConfig();
         int semanticsId = node.semanticsId;
         String newText = null;
         String previousText;
         // A null previous config counts as having had no text, so any current text is reported as
         // becoming visible.
         if (previousConfig != null) {
            SemanticsKey textKey = SemanticsKeys.EDITABLE_TEXT;
            Object value = previousConfig.properties.get(textKey);
            if (value == null) {
               value = null;
            }

            TextValue textValue = (TextValue)value;
            if (textValue != null) {
               previousText = textValue.text;
            } else {
               previousText = null;
            }
         } else {
            previousText = null;
         }

         if (currentConfig != null) {
            SemanticsKey textKey = SemanticsKeys.EDITABLE_TEXT;
            Object value = currentConfig.properties.get(textKey);
            if (value == null) {
               value = null;
            }

            TextValue textValue = (TextValue)value;
            if (textValue != null) {
               newText = textValue.text;
            }
         }

         // At most one text notification is sent per bridge: appearing text reports visible,
         // vanishing text reports hidden, and only when both exist is the new value sent.
         if (previousText != newText) {
            HostView view = bridge.view;
            AutofillManagerWrapper manager = bridge.manager;
            if (previousText == null) {
               manager.notifyVisibilityChanged(view, semanticsId, true);
            } else if (newText == null) {
               manager.notifyVisibilityChanged(view, semanticsId, false);
            } else if (Intrinsics.areEqual(SemanticsConfigs.getOrNull(currentConfig, SemanticsKeys.DATA_TYPE), DataTypes.TEXT)) {
               AutofillValue autofillValue = AutofillValue.forText(newText.toString());
               ((AutofillManager)manager.autofillManager).notifyValueChanged(view, semanticsId, autofillValue);
            }
         }

         // Autofillable is judged by the presence of the key alone, not by its stored value; a
         // missing config counts as not autofillable.
         boolean wasAutofillable;
         if (previousConfig != null) {
            SemanticsKey autofillKey = SemanticsKeys.AUTOFILLABLE;
            wasAutofillable = previousConfig.properties.contains(autofillKey);
         } else {
            wasAutofillable = false;
         }

         boolean isAutofillable = false;
         if (currentConfig != null) {
            SemanticsKey autofillKey = SemanticsKeys.AUTOFILLABLE;
            isAutofillable = currentConfig.properties.contains(autofillKey);
         }

         // The id set changes only on a transition: false to true adds semanticsId, true to false
         // removes it, and an unchanged flag leaves the set alone.
         if (wasAutofillable != isAutofillable) {
            IdSet displayedIds = bridge.displayedIds;
            if (isAutofillable) {
               displayedIds.add(semanticsId);
            } else {
               displayedIds.remove(semanticsId);
            }
         }
      }

   }
}
