/*
 * Turns a JSON string into an XrayConfigPatcher when it parses and its top-level element is of
 * type c. A parse error, or a top-level value of any other type, yields null rather than an
 * exception.
 */
package app.core;

import kotlin.ResultKt;

public final class JsonParser {
   public static final XrayConfigPatcher parseJson(String json) {
      XrayConfigPatcher none = null;

      Object object;
      try {
         kotlinx.serialization.json.b element = IoDispatcher2.json.parseToJsonElement(json);
         if (element instanceof kotlinx.serialization.json.c) {
            object = (kotlinx.serialization.json.c)element;
         } else {
            object = null;
         }
      } catch (Throwable error) {
         // The error is wrapped as a failure value instead of rethrown, and the instanceof Failure
         // check below turns it into null.
         object = ResultKt.createFailure(error);
      }

      kotlinx.serialization.json.c jsonObject = (kotlinx.serialization.json.c)(object instanceof Failure ? null : object);
      XrayConfigPatcher patcher;
      if (jsonObject != null) {
         patcher = new XrayConfigPatcher(jsonObject);
      } else {
         patcher = none;
      }

      return patcher;
   }
}
