package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.LinkedHashMap;

/**
 * Stand-in for androidx.activity.result.contract.ActivityResultContracts, which the shrinker merged
 * into one class chosen by kind:
 * <ul>
 * <li>0: StartActivityForResult (input an Intent; output a {@link Result});</li>
 * <li>1: RequestMultiplePermissions (input a String[]; output a Map of permission to Boolean);</li>
 * <li>2: RequestPermission (input a permission String; output Boolean).</li>
 * </ul>
 * Which contract MainActivity's {@code new ResultContract(2)} was is not known from the code; kind 2
 * is taken as a single permission request.
 */
public final class ResultContract implements h2 {
    /** androidx's ActivityResultContracts.RequestMultiplePermissions action and extras. */
    public static final String ACTION_REQUEST_PERMISSIONS =
            "androidx.activity.result.contract.action.REQUEST_PERMISSIONS";
    public static final String EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS";
    public static final String EXTRA_PERMISSION_GRANT_RESULTS =
            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS";

    /** androidx's ActivityResult: a result code with its data. */
    public static final class Result {
        public final int resultCode;
        public final Intent data;

        public Result(int resultCode, Intent data) {
            this.resultCode = resultCode;
            this.data = data;
        }

        @Override
        public String toString() {
            // Shows resultCode as a bare number, while androidx's ActivityResult writes RESULT_OK
            // or RESULT_CANCELED for -1 and 0.
            return "ActivityResult{resultCode=" + resultCode + ", data=" + data + "}";
        }
    }

    public final int kind;

    public ResultContract(int kind) {
        this.kind = kind;
    }

    public Intent createIntent(Context context, Object input) {
        switch (kind) {
            case 0:
                return (Intent) input;
            case 1:
                return new Intent(ACTION_REQUEST_PERMISSIONS).putExtra(EXTRA_PERMISSIONS, (String[]) input);
            default:
                return new Intent(ACTION_REQUEST_PERMISSIONS)
                        .putExtra(EXTRA_PERMISSIONS, new String[] {(String) input});
        }
    }

    /**
     * The result known without launching (every permission already granted), or null when the
     * launch has to happen.
     */
    public Object getSynchronousResult(Context context, Object input) {
        switch (kind) {
            case 1: {
                String[] permissions = (String[]) input;
                if (permissions.length == 0) {
                    return new LinkedHashMap<String, Boolean>();
                }
                LinkedHashMap<String, Boolean> granted = new LinkedHashMap<>();
                for (String permission : permissions) {
                    if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        return null;
                    }
                    granted.put(permission, Boolean.TRUE);
                }
                return granted;
            }
            case 2:
                // Gives the Boolean bare, where androidx wraps it in a SynchronousResult; a denied
                // permission yields null in both.
                return context.checkSelfPermission((String) input) == PackageManager.PERMISSION_GRANTED
                        ? Boolean.TRUE : null;
            default:
                return null;
        }
    }

    /** parseResult under the registry's name for it. */
    @Override
    public Object L(int resultCode, Intent data) {
        return parseResult(resultCode, data);
    }

    public Object parseResult(int resultCode, Intent data) {
        switch (kind) {
            case 0:
                return new Result(resultCode, data);
            case 1: {
                LinkedHashMap<String, Boolean> result = new LinkedHashMap<>();
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return result;
                }
                String[] permissions = data.getStringArrayExtra(EXTRA_PERMISSIONS);
                int[] grants = data.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS);
                if (permissions == null || grants == null) {
                    return result;
                }
                for (int i = 0; i < permissions.length && i < grants.length; i++) {
                    result.put(permissions[i], grants[i] == PackageManager.PERMISSION_GRANTED);
                }
                return result;
            }
            default: {
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return Boolean.FALSE;
                }
                int[] grants = data.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS);
                if (grants == null) {
                    return Boolean.FALSE;
                }
                for (int grant : grants) {
                    if (grant == PackageManager.PERMISSION_GRANTED) {
                        return Boolean.TRUE;
                    }
                }
                return Boolean.FALSE;
            }
        }
    }
}
