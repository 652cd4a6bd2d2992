/*
 * Click handler that posts a LOGIN_WITH_ALREADY_EXISTING_EMAIL event to the login bus, carrying
 * the bundle given at construction; the fragment passes its copied arguments, which may be empty.
 */
package in.decathlon.allforsport.login;

import android.os.Bundle;
import android.view.View;

final class LoginWithEmailClickListener implements View.OnClickListener {
   final Bundle extras;

   @Override
   public final void onClick(View view) {
      LoginBus.Companion.get().post(new LoginBus.LoginEvents("LOGIN_WITH_ALREADY_EXISTING_EMAIL", this.extras));
   }

   LoginWithEmailClickListener(Bundle extras) {
      this.extras = extras;
   }
}
