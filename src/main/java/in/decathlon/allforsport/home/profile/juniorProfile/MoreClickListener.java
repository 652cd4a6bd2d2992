/*
 * Forwards a tap on a junior row's more icon to the adapter's JuniorInfoListener as onMoreClicked,
 * passing the id of the junior the row was bound to.
 */
package in.decathlon.allforsport.home.profile.juniorProfile;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {

	final in.decathlon.allforsport.home.profile.juniorProfile.JuniorInfoAdapter.JuniorViewHolder holder;

	final in.decathlon.allforsport.home.profile.juniorProfile.JuniorItem item;

	@Override
	public final void onClick(View it) {
		// The listener is read through the holder's enclosing adapter when the tap happens, not
		// when this object is built.
		in.decathlon.allforsport.home.profile.juniorProfile.JuniorInfoAdapter.JuniorInfoListener juniorInfoListener = JuniorInfoAdapter.getListener(holder.adapter);
		String id = item.getJuniorId();
		juniorInfoListener.onMoreClicked(id);
	}

	MoreClickListener(in.decathlon.allforsport.home.profile.juniorProfile.JuniorItem item, View view, in.decathlon.allforsport.home.profile.juniorProfile.JuniorInfoAdapter.JuniorViewHolder holder, in.decathlon.allforsport.home.profile.juniorProfile.JuniorItem juniorItemCopy) {
		this.item = item;
		this.holder = holder;
	}

}
