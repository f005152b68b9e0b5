/*
 * Logs a named custom event to Answers, doing nothing when Answers.getInstance() returns null.
 */
package bellalio.br.com.mcareanalytics.util;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

public class AnswersWrapper {
    public static void logEvent(String eventName) {
        if (isAnswersEnabled()) {
            Answers.getInstance().logCustom(new CustomEvent(eventName));
        }
    }

    public static boolean isAnswersEnabled() {
        return Answers.getInstance() != null;
    }
}
