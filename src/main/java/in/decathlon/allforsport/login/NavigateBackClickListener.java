/*
 * Stateless click handler, shared through INSTANCE, that posts a NAVIGATE_BACK event with no
 * extras to the login bus.
 */
package in.decathlon.allforsport.login;

import android.view.View;

final class NavigateBackClickListener implements View.OnClickListener {
   NavigateBackClickListener() {
   }

   @Override
   public final void onClick(View view) {
      LoginBus.Companion.get().post(new LoginBus.LoginEvents("NAVIGATE_BACK", null));
   }

   public static final NavigateBackClickListener INSTANCE = new NavigateBackClickListener();
}
