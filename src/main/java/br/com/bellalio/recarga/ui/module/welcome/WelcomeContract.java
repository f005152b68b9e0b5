/*
 * Contract for the welcome screen's view, which has one call that sets up its pager fragment.
 */
package br.com.bellalio.recarga.ui.module.welcome;

public interface WelcomeContract {
    interface View {
        void setupPagerFragment();
    }
}
