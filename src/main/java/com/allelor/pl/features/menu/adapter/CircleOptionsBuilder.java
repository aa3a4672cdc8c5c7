/*
 * Builds the circular menu options for a contact or a group of contacts. Each option is a
 * CircleView bound to a CircleViewHolder that holds a Command, a drawable id, a label and a
 * notification count. Channel options pass through normalization (phone and SMS numbers rewritten
 * and deduplicated), a filter that keeps supported types, and grouping by type in first-seen
 * order, giving one circle per type. Wherever several options are stacked, a parent circle starts
 * from a copy of the first child's holder, takes the more variant of its drawable from
 * getMultiDrawableId, and shows the sum of the children's counts. Relation counts are read
 * synchronously while the menu is built.
 */
package com.allelor.pl.features.menu.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.allelor.R;
import com.allelor.clean.presentation.viewcontact.ViewContactView;
import com.allelor.common.utils.PhoneNormalizeHelper;
import com.allelor.data.user.UserConnectionManager;
import com.allelor.data.user.model.User;
import com.allelor.dl.interactor.ContactInteractor;
import com.allelor.dl.interactor.SendContactInteractor;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.dl.repos.FriendshipNotificationsDataSource;
import com.allelor.dl.repos.model.InvitationStatus;
import com.allelor.entities.algorithm.Contact;
import com.allelor.pl.contacts.AppsMatcher;
import com.allelor.pl.features.friendship.invite.view.InviteActivity;
import com.allelor.pl.features.menu.circle.view.CircleView;
import com.allelor.pl.features.menu.circle.viewholder.CircleViewHolder;
import com.allelor.pl.features.menu.functionality.Command;
import com.allelor.pl.features.menu.functionality.communication.ComposeTextEmailCommand;
import com.allelor.pl.features.menu.functionality.communication.OpenFbMessengerCommand;
import com.allelor.pl.features.menu.functionality.communication.OpenPhoneCall;
import com.allelor.pl.features.menu.functionality.communication.OpenSkype;
import com.allelor.pl.features.menu.functionality.communication.OpenSms;
import com.allelor.pl.features.menu.functionality.communication.OpenWhatsapp;
import com.allelor.pl.features.menu.functionality.edit.multiple.DeleteContactsCommand;
import com.allelor.pl.features.menu.functionality.edit.multiple.SendSmsCommand;
import com.allelor.pl.features.menu.functionality.edit.single.AddContactCommand;
import com.allelor.pl.features.menu.functionality.edit.single.DeleteContactCommand;
import com.allelor.pl.features.menu.functionality.edit.single.EditPhotoCommand;
import com.allelor.pl.features.menu.functionality.edit.single.ViewContactCommand;
import com.allelor.pl.features.menu.functionality.relation.DeleteRelationCommand;
import com.allelor.pl.features.menu.functionality.relation.DismissInvitationCommand;
import com.allelor.pl.features.menu.functionality.relation.ManageRelationCommand;
import com.allelor.pl.features.menu.functionality.relation.PostponeInvitationCommand;
import com.allelor.pl.features.menu.functionality.relation.ResendInvitationCommand;
import com.allelor.pl.features.menu.functionality.relation.SendContactReceiveRelation;
import com.allelor.pl.features.menu.functionality.relation.UpdateRelation;
import com.allelor.pl.features.sharecontact.view.ShareContactActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CircleOptionsBuilder {

	/**
	 * Private, so the class is used only through its static factory methods.
	 */
	private CircleOptionsBuilder() {
		//No instance
	}

	public static List<CircleView> communicationCircleViews(final Activity activity,
														    ContactEntity entity) {
		// The order of steps matters. Normalizing first collapses the same number written two ways
		// before grouping, and filtering removes unsupported types so they never reach
		// buildFunctionality's fallback.
		List<ContactChannelEntity> normalized = filter(getNormalized(activity, entity.getContactChannelEntityList()));
		List<List<ContactChannelEntity>> grouped = groupChannels(normalized);
		// Gives one circle per channel type, either a single option or a parent with the
		// individual channels as children.
		List<CircleView> circleViews = buildCircleViews(activity, grouped);
		return circleViews;
	}

	/**
	 * For a multi-contact selection: at most two circles, group message and delete. Either may be
	 * missing, so the result can be empty.
	 */
	public static List<CircleView> communicationCircleViews(final Activity activity,
														    final List<ContactEntity> entities) {
		final List<CircleView> circleViews = new ArrayList<>();

		if (SendSmsCommand.canApply(entities)) {
			final Command smsCommand = new SendSmsCommand(activity, entities);

			final CircleView smsView = new CircleView(activity);
			final CircleViewHolder vieHolder = new CircleViewHolder(smsCommand, R.drawable.ic_circle_sms);
			vieHolder.setText(activity.getString(R.string.group_message));
			smsView.bind(vieHolder);
			circleViews.add(smsView);
		}

		// Deleting is only offered when every contact is registered
		boolean canCanvyDelete = true;
		// The loop stops at the first unregistered contact. An empty list leaves the flag true, so
		// delete is still offered.
		for (ContactEntity entity : entities) {
			if (!entity.isRegistered()) {
				canCanvyDelete = false;
				break;
			}
		}

		if (canCanvyDelete) {
			final Command deleteCommand = new DeleteContactsCommand(activity, entities);

			final CircleView deleteView = new CircleView(activity);
			final CircleViewHolder vieHolder = new CircleViewHolder(deleteCommand, R.drawable.ic_circle_contact_delete);
			vieHolder.setText(activity.getString(R.string.delete_contacts));
			deleteView.bind(vieHolder);
			circleViews.add(deleteView);
		}

		return circleViews;
	}

	/**
	 * Holders are collected first and wrapped in CircleViews only at the end, so the photo option
	 * can be inserted at the front of the list.
	 */
	public static List<CircleView> editCircleViews(final AppCompatActivity activity, ContactEntity entity) {
		final List<CircleViewHolder> viewHolders = new ArrayList<>();
		if (entity.isRegistered()) {
			final Command edit = new ViewContactCommand(activity, entity.getId());
			final CircleViewHolder editHolder = new CircleViewHolder(edit, R.drawable.ic_circle_contact_edit);
			editHolder.setText(activity.getString(R.string.edit_contact));
			viewHolders.add(editHolder);

			final Command editPhoto = new EditPhotoCommand(activity, entity.getId(), false);
			final CircleViewHolder editPhotoHolder = new CircleViewHolder(editPhoto, R.drawable.ic_circle_contact_photo);
			editPhotoHolder.setText(activity.getString(R.string.edit_picture));

			// Without a photo the order is edit picture, edit contact, delete. With a photo it is
			// edit contact, edit picture, delete.
			if (entity.getPhotoUri() == null) {
				viewHolders.add(0, editPhotoHolder);
			} else {
				viewHolders.add(editPhotoHolder);
			}

			final Command delete = new DeleteContactCommand(activity, entity.getId(), false);
			final CircleViewHolder deleteHolder = new CircleViewHolder(delete, R.drawable.ic_circle_contact_delete);
			deleteHolder.setText(activity.getString(R.string.delete_contact));
			viewHolders.add(deleteHolder);

			// Received contacts are looked up only for a positive relation id. The receive circle
			// is built in full but only its holder is kept, because every holder is rewrapped
			// below.
			final long relationId = entity.getRelationId();
			if (relationId > 0) {
				int cnt = getSendContactsCount(relationId);
				if (cnt > 0) {
					CircleView view = receiveContactCircleView(activity, relationId, cnt);
					viewHolders.add(view.getViewHolder());
				}
			}
			// Only the type of the first channel decides whether sharing is offered. The lookup
			// finds the Contact whose id the share screen needs, and no share option is added when
			// it returns null.
			if (!entity.getContactChannelEntityList()
					.isEmpty() && AppsMatcher.matchesSupportedChannelType(entity.getContactChannelEntityList()
																	.get(0)
																	.getChannelType())) {
				ContactInteractor contactInteractor = new ContactInteractor(activity);
				Contact contact = contactInteractor.getByContactEntityId(entity.getId());
				if (contact != null) {
					Command shareContact = () -> ShareContactActivity.openSendContact(activity, contact.getId());
					CircleViewHolder shareHolder = new CircleViewHolder(shareContact, R.drawable.ic_send_contact);
					shareHolder.setText(activity.getString(R.string.share_contact));
					viewHolders.add(shareHolder);
				}
			}
		} else {

			// An unregistered contact gets only the add option.
			final Command add = new AddContactCommand(activity, entity.getId());
			final CircleViewHolder addHolder = new CircleViewHolder(add, R.drawable.ic_circle_contact_add);
			addHolder.setText(activity.getString(R.string.add_contact));
			viewHolders.add(addHolder);
		}
		final List<CircleView> circleViews = new ArrayList<>();
		// Each holder gets a fresh CircleView, in list order, so the insertion order above is the
		// order shown.
		for (final CircleViewHolder holder : viewHolders) {
			final CircleView circleView = new CircleView(activity);
			circleView.bind(holder);
			circleViews.add(circleView);
		}
		return circleViews;
	}

	/**
	 * Returns one delete circle when every contact is registered, which includes an empty list,
	 * and an empty list otherwise. Both come from Collections factories and are immutable, so
	 * callers cannot add to them.
	 */
	public static List<CircleView> editCircleViews(final AppCompatActivity activity,
												   List<ContactEntity> entities) {
		boolean canCanvyDelete = true;
		for (ContactEntity entity : entities) {
			if (!entity.isRegistered()) {
				canCanvyDelete = false;
				break;
			}
		}
		if (canCanvyDelete) {
			DeleteContactsCommand delete = new DeleteContactsCommand(activity, entities);
			final CircleView circleView = new CircleView(activity);
			final CircleViewHolder holder = new CircleViewHolder(delete, R.drawable.ic_circle_contact_delete);
			holder.setText(activity.getString(R.string.delete_contacts));
			circleView.bind(holder);
			return Collections.singletonList(circleView);
		} else {
			return Collections.emptyList();
		}
	}

	public static CircleView invitationCircleView(final AppCompatActivity activity, final ContactEntity contactEntity) {
		final CircleView circleView = new CircleView(activity);
		// The branch is taken when the command runs, not when the circle is built. An
		// authenticated user and a registered contact at tap time open a direct invitation; any
		// other case, including no user, opens the install invitation.
		final Command invite = () -> {
			User user = UserConnectionManager.getUser(activity);
			if (user != null && user.isAuthenticated() && contactEntity.isRegistered()) {
				InviteActivity.showNewInvitation(activity, contactEntity.getId(), null);
			} else {
				InviteActivity.showInviteForInstall(activity, contactEntity.getId());
			}
		};
		final CircleViewHolder circleViewHolder = new CircleViewHolder(invite, R.drawable.ic_circle_friend_add);
		circleViewHolder.setText(activity.getString(R.string.invite_friend));
		circleView.bind(circleViewHolder);
		return circleView;
	}

	public static CircleView moreCircleView(final AppCompatActivity activity, final ContactEntity entity) {
		final CircleView mainCircle = new CircleView(activity);
		final Command moreCommand = () -> ViewContactView.launch(activity, entity.getId(), 3);
		final CircleViewHolder holder = new CircleViewHolder(moreCommand, R.drawable.ic_circle_more);
		holder.setText(activity.getString(R.string.more_options));
		mainCircle.bind(holder);
		return mainCircle;
	}

	public static CircleView addCircleView(final AppCompatActivity activity, final ContactEntity entity) {
		final CircleView addCircle = new CircleView(activity);
		AddContactCommand commandAdd = new AddContactCommand(activity, entity.getId());
		final CircleViewHolder holder = new CircleViewHolder(commandAdd, R.drawable.ic_circle_contact_add);
		holder.setText(activity.getString(R.string.add_contact));
		addCircle.bind(holder);
		return addCircle;
	}

	/**
	 * cnt becomes the badge count. Both callers in this class pass it only when it is positive.
	 */
	public static CircleView receiveContactCircleView(final AppCompatActivity activity, long relationId, int cnt) {

		final CircleView sendReceiveCircleView = new CircleView(activity);
		final Command sendReceive = new SendContactReceiveRelation(activity, relationId);
		final CircleViewHolder sendReceiveViewHolder = new CircleViewHolder(sendReceive, R.drawable.ic_circle_contact_send_receive);
		sendReceiveViewHolder.setText(activity.getString(R.string.receive_contact));
		sendReceiveViewHolder.setNotificationCnt(cnt);
		sendReceiveCircleView.bind(sendReceiveViewHolder);
		return sendReceiveCircleView;
	}

	/**
	 * Picks the relation menu when there is no invitation and the relation id differs from
	 * NO_RELATION_ID. Picks the invitation menu when an invitation exists with a status other than
	 * ACCEPTED. Otherwise it returns null, for example for an accepted invitation or a contact
	 * with neither, so callers must handle a missing circle.
	 */
	public static CircleView canvyCircleViews(final AppCompatActivity activity, ContactEntity contactEntity) {

		final long relationId = contactEntity.getRelationId();
		if (contactEntity.getInvitation() == null && relationId != ContactEntity.NO_RELATION_ID) {
			return relationCircleViews(activity, relationId);
		} else if (contactEntity.getInvitation() != null && InvitationStatus.fromLiteral(contactEntity.getInvitation().status) != InvitationStatus.ACCEPTED) {
			return invitationCircleViews(activity, contactEntity);
		}
		return null;
	}

	/**
	 * Example order: with 2 update notifications and 1 received contact, the children are receive,
	 * update, share, delete. With neither, they are share, update, delete. In each case the first
	 * child defines the parent's icon.
	 */
	private static CircleView relationCircleViews(final AppCompatActivity activity, long relationId) {
		final List<CircleView> circleViews = new ArrayList<>();

		final CircleView shareCircleView = new CircleView(activity);
		final Command share = new ManageRelationCommand(activity, relationId);
		final CircleViewHolder shareViewHolder = new CircleViewHolder(share, R.drawable.ic_circle_friend_edit);
		shareViewHolder.setText(activity.getString(R.string.relation_share));
		shareCircleView.bind(shareViewHolder);
		circleViews.add(shareCircleView);

		final CircleView updateCircleView = new CircleView(activity);
		final Command update = new UpdateRelation(activity, relationId);
		final CircleViewHolder updateViewHolder = new CircleViewHolder(update, R.drawable.ic_circle_friend_notification);
		updateViewHolder.setText(activity.getString(R.string.relation_update));
		int cnt = getNotificationCount(relationId);
		if (cnt > 0) {
			updateViewHolder.setNotificationCnt(cnt);
			// Pending updates move the update option to the front, ahead of share.
			circleViews.add(0, updateCircleView);
		} else {
			circleViews.add(updateCircleView);
		}
		// The view is already in the list. Binding afterwards acts on that same object, so its
		// position and its badge both hold.
		updateCircleView.bind(updateViewHolder);
		cnt = getSendContactsCount(relationId);
		if (cnt > 0) {
			// Inserted at index 0 after the update step, so received contacts come before
			// everything else.
			circleViews.add(0, receiveContactCircleView(activity, relationId, cnt));
		}

		final CircleView deleteCircleView = new CircleView(activity);
		final Command delete = new DeleteRelationCommand(activity, relationId, false);
		final CircleViewHolder deleteViewHolder = new CircleViewHolder(delete, R.drawable.ic_circle_friend_delete);
		deleteViewHolder.setText(activity.getString(R.string.relation_delete));
		deleteCircleView.bind(deleteViewHolder);
		circleViews.add(deleteCircleView);

		// The parent starts from a copy of the first child's holder, so the child keeps its own
		// drawable and count. Example: child counts 2, 0, 1 and 0 give the parent a badge of 3.
		final CircleView mainCircle = new CircleView(activity);
		final CircleViewHolder firstChildViewHolder = circleViews.get(0)
				.getViewHolder();
		final CircleViewHolder parentViewHolder = firstChildViewHolder.copy();
		parentViewHolder.setDrawableId(getMultiDrawableId(parentViewHolder.getDrawableId()));
		parentViewHolder.setNotificationCnt(sumNotificationCount(circleViews));
		mainCircle.bind(parentViewHolder);
		mainCircle.setChildren(circleViews);
		return mainCircle;
	}

	/**
	 * Private, and its single caller passes an AppCompatActivity, so the casts below hold. Resend
	 * and postpone appear only while tryCounter is positive. Dismiss is always added last, so with
	 * no tries left it is the only child and defines the parent's icon. That icon has no case in
	 * getMultiDrawableId, so the parent gets ic_no_medium.
	 */
	private static CircleView invitationCircleViews(final Context context, final ContactEntity contactEntity) {
		final List<CircleView> circleViews = new ArrayList<>();
		final int tryCounter = contactEntity.getInvitation().tryCounter;
		if (tryCounter > 0) {
			final CircleView resendCircleView = new CircleView(context);
			final Command resend = new ResendInvitationCommand(((AppCompatActivity) context), contactEntity.getId(), contactEntity.getInvitation().code);
			final CircleViewHolder resendViewHolder = new CircleViewHolder(resend, R.drawable.ic_circle_friend_resend);
			// A tryCounter of 3 puts 3 into the formatted resend text, while exactly 1 uses the
			// separate one-try string.
			if (tryCounter > 1) {
				resendViewHolder.setText(String.format(context.getString(R.string.invite_option_resend), tryCounter));
			} else {
				resendViewHolder.setText(context.getString(R.string.invite_option_resend_one_try));
			}
			// The badge counts the contact's new invite notifications. The postpone and dismiss
			// options get no count here, so the parent's sum comes from resend alone.
			resendViewHolder.setNotificationCnt(contactEntity.getTotalInviteNewNotifications());
			resendCircleView.bind(resendViewHolder);
			circleViews.add(resendCircleView);

			final CircleView postponeCircleView = new CircleView(context);
			final Command remindLater = new PostponeInvitationCommand(((AppCompatActivity) context), contactEntity.getId(), contactEntity.getInvitation().code);
			final CircleViewHolder remindLaterViewHolder = new CircleViewHolder(remindLater, R.drawable.ic_circle_friend_postpone);
			remindLaterViewHolder.setText(context.getString(R.string.invite_option_postpone));
			postponeCircleView.bind(remindLaterViewHolder);
			circleViews.add(postponeCircleView);
		}

		final CircleView dismissCircleView = new CircleView(context);
		final Command dismiss = new DismissInvitationCommand((AppCompatActivity) context, contactEntity.getId(), contactEntity.getInvitation().code, false);
		final CircleViewHolder dismissViewHolder = new CircleViewHolder(dismiss, R.drawable.ic_circle_friend_remove);
		dismissViewHolder.setText(context.getString(R.string.invite_option_dismiss));
		dismissCircleView.bind(dismissViewHolder);
		circleViews.add(dismissCircleView);

		final CircleView mainCircle = new CircleView(context);
		final CircleViewHolder firstChildViewHolder = circleViews.get(0)
				.getViewHolder();
		final CircleViewHolder parentViewHolder = firstChildViewHolder.copy();
		parentViewHolder.setDrawableId(getMultiDrawableId(parentViewHolder.getDrawableId()));
		parentViewHolder.setNotificationCnt(sumNotificationCount(circleViews));
		mainCircle.bind(parentViewHolder);
		mainCircle.setChildren(circleViews);
		return mainCircle;
	}

	/**
	 * Keeps the supported channels in their original order. A channel list with none gives an
	 * empty result, and then no circles.
	 */
	private static List<ContactChannelEntity> filter(List<ContactChannelEntity> channels) {
		final List<ContactChannelEntity> filteredList = new ArrayList<>();
		for (ContactChannelEntity contactChannelEntity : channels) {
			if (isChannelSupported(contactChannelEntity)) {
				filteredList.add(contactChannelEntity);
			}
		}
		return filteredList;
	}

	private static List<CircleView> buildCircleViews(Context context, List<List<ContactChannelEntity>> channels) {
		final List<CircleView> circleViews = new ArrayList<>();
		for (List<ContactChannelEntity> channel : channels) {
			circleViews.add(buildCircleView(context, channel));
		}
		return circleViews;
	}

	/**
	 * One channel becomes its own circle directly. Two or more become a parent with the channel
	 * circles as children. Example: two phone numbers with 1 and 4 new interactions give a parent
	 * with the more-phone icon and a badge of 5.
	 */
	private static CircleView buildCircleView(final Context context, final List<ContactChannelEntity> channelGroup) {
		List<CircleView> children = new ArrayList<>();

		for (ContactChannelEntity channel : channelGroup) {
			final CircleView circleView = new CircleView(context);
			final Command command = buildFunctionality(context, channel);
			final int channelDrawable = getChannelDrawable(channel);
			// The drawable chosen here is also the key getMultiDrawableId maps when this circle
			// becomes the first child of a group.
			final CircleViewHolder holder = new CircleViewHolder(command, channelDrawable);
			holder.setText(getChannelText(context, channel));
			holder.setNotificationCnt(channel.getInteractionsNew());
			circleView.bind(holder);
			children.add(circleView);
		}
		if (children.size() > 1) {
			final CircleView circleView = new CircleView(context);
			final CircleViewHolder originalHolder = children.get(0)
					.getViewHolder();
			final CircleViewHolder holder = originalHolder.copy();
			holder.setDrawableId(getMultiDrawableId(holder.getDrawableId()));
			holder.setNotificationCnt(sumNotificationCount(children));
			circleView.setChildren(children);
			circleView.bind(holder);
			return circleView;
		} else {
			// groupChannels creates each group with one entry already in it, so index 0 always
			// exists.
			return children.get(0);
		}
	}

	/**
	 * The LinkedHashMap keeps types in the order they first appear. For example Phone A, Email B,
	 * Phone C gives the groups [A, C] and [B], and the circles follow that order.
	 */
	private static List<List<ContactChannelEntity>> groupChannels(List<ContactChannelEntity> channels) {
		final Map<ChannelType, List<ContactChannelEntity>> channelsPerType = new LinkedHashMap<>();
		for (ContactChannelEntity contactChannelEntity : channels) {
			if (!channelsPerType.containsKey(contactChannelEntity.getChannelType())) {
				List<ContactChannelEntity> channelGroup = new ArrayList<>();
				channelGroup.add(contactChannelEntity);
				channelsPerType.put(contactChannelEntity.getChannelType(), channelGroup);
			} else {
				channelsPerType.get(contactChannelEntity.getChannelType())
						.add(contactChannelEntity);
			}
		}
		return new ArrayList<>(channelsPerType.values());
	}

	/**
	 * toBlocking().value() holds the calling thread until the single count arrives, so building
	 * the relation menu waits on this lookup.
	 */
	private static int getNotificationCount(long relationId) {
		FriendshipNotificationsDataSource notificationsDataSource = new FriendshipNotificationsDataSource();
		return notificationsDataSource.getNotificationCount(relationId)
				.toBlocking()
				.value();
	}

	/**
	 * The count is the number of send-contact records stored for the relation. The list is fetched
	 * only to take its size.
	 */
	private static int getSendContactsCount(long relationId) {
		SendContactInteractor sendContactInteractor = new SendContactInteractor();
		return sendContactInteractor.findSendContactByRelationId(relationId)
				.size();
	}

	/**
	 * The switch has no default, so any channel type not listed falls through to false and is
	 * dropped by filter.
	 */
	private static boolean isChannelSupported(ContactChannelEntity channel) {
		switch (channel.getChannelType()) {
			case Phone:
			case SMS:
			case WhatsApp:
			case Email:
			case Skype:
			case Facebook:
				return true;
		}
		return false;
	}

	/**
	 * Every supported type except Facebook shows its raw, or for phone and SMS normalized, data.
	 * Facebook shows a fixed resource string instead of its stored data.
	 */
	private static String getChannelText(Context context, ContactChannelEntity channel) {
		switch (channel.getChannelType()) {
			case Phone:
			case SMS:
			case WhatsApp:
			case Email:
			case Skype:
				return channel.getData();
			case Facebook:
				return context.getString(R.string.facebook);
		}
		return "";
	}

	/**
	 * Unlisted types get ic_no_medium, which is also the fallback getMultiDrawableId uses.
	 */
	private static int getChannelDrawable(ContactChannelEntity channel) {
		switch (channel.getChannelType()) {
			case Phone:
				return R.drawable.ic_circle_phone;
			case SMS:
				return R.drawable.ic_circle_sms;
			case WhatsApp:
				return R.drawable.ic_circle_whatsapp;
			case Email:
				return R.drawable.ic_circle_email;
			case Skype:
				return R.drawable.ic_circle_skype;
			case Facebook:
				return R.drawable.ic_circle_messenger;
		}
		return R.drawable.ic_no_medium;
	}

	/**
	 * Types not listed get an SMS command built from the channel data. Within this class that case
	 * cannot happen, because filter runs before any circle is built.
	 */
	private static Command buildFunctionality(final Context context, final ContactChannelEntity channel) {
		switch (channel.getChannelType()) {
			case Phone:
				return new OpenPhoneCall(context, channel.getData());
			case SMS:
				return new OpenSms(context, channel.getData(), "");
			case WhatsApp:
				return new OpenWhatsapp(context, channel.getData());
			case Email:
				return new ComposeTextEmailCommand(context, channel.getData(), "");
			case Skype:
				return new OpenSkype(context, channel.getData());
			case Facebook:
				return new OpenFbMessengerCommand(context, channel.getData());
		}
		return new OpenSms(context, channel.getData(), "");
	}

	/**
	 * Adds up each child's holder count. These totals become the parent badges for channel groups,
	 * relations and invitations.
	 */
	private static int sumNotificationCount(List<CircleView> children) {
		int count = 0;
		for (CircleView circleView : children) {
			count += circleView.getViewHolder().getNotificationCount();
		}
		return count;
	}

	/**
	 * Phone and SMS data are rewritten to their normalized number and deduplicated separately per
	 * type, so one number can remain once as Phone and once as SMS. Other types pass through
	 * unchanged and are not deduplicated. Clones are edited rather than the originals, so the
	 * contact's own channel list keeps its raw data.
	 */
	private static List<ContactChannelEntity> getNormalized(Context context, List<ContactChannelEntity> contactChannelEntities) {
		PhoneNormalizeHelper phoneNormalizeHelper = new PhoneNormalizeHelper(context);
		List<ContactChannelEntity> normalizedChannels = new ArrayList<>();
		Map<String, Boolean> existingPhones = new HashMap<>();
		Map<String, Boolean> existingSms = new HashMap<>();
		for (ContactChannelEntity channel : contactChannelEntities) {
			if (channel.getChannelType() == ChannelType.Phone) {
				String normalized = phoneNormalizeHelper.getNormalized(channel.getData());
				// The map serves as a set, where a null lookup means not seen yet. When two Phone
				// entries normalize to the same string, only the first is kept.
				if (existingPhones.get(normalized) == null) {
					existingPhones.put(normalized, true);
					ContactChannelEntity cloneEntity = null;
					try {
						cloneEntity = channel.clone();
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
					cloneEntity.setData(normalized);
					normalizedChannels.add(cloneEntity);
				}
			} else if (channel.getChannelType() == ChannelType.SMS) {
				String normalized = phoneNormalizeHelper.getNormalized(channel.getData());
				// SMS uses its own map, so a number already seen as Phone is still kept here.
				if (existingSms.get(normalized) == null) {
					existingSms.put(normalized, true);
					ContactChannelEntity cloneEntity = null;
					try {
						cloneEntity = channel.clone();
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
					cloneEntity.setData(normalized);
					normalizedChannels.add(cloneEntity);
				}
			} else {
				normalizedChannels.add(channel);
			}
		}
		return normalizedChannels;
	}

	/**
	 * Maps a single-option icon to its stacked more variant for parent circles. Any id without a
	 * case here falls back to ic_no_medium.
	 */
	private static int getMultiDrawableId(int singleDrawableId) {
		int multiDrawableId;
		switch (singleDrawableId) {
			case R.drawable.ic_circle_contact_send_receive:
				multiDrawableId = R.drawable.ic_circle_more_contact_send_receive;
				break;
			case R.drawable.ic_circle_contact_share:
				multiDrawableId = R.drawable.ic_circle_more_contact_share;
				break;
			case R.drawable.ic_circle_email:
				multiDrawableId = R.drawable.ic_circle_more_email;
				break;
			case R.drawable.ic_circle_friend_edit:
				multiDrawableId = R.drawable.ic_circle_more_friend_edit;
				break;
			case R.drawable.ic_circle_friend_notification:
				multiDrawableId = R.drawable.ic_circle_more_friend_notification;
				break;
			case R.drawable.ic_circle_friend_resend:
				multiDrawableId = R.drawable.ic_circle_more_friend_resend;
				break;
			case R.drawable.ic_circle_messenger:
				multiDrawableId = R.drawable.ic_circle_more_messenger;
				break;
			case R.drawable.ic_circle_phone:
				multiDrawableId = R.drawable.ic_circle_more_phone;
				break;
			case R.drawable.ic_circle_skype:
				multiDrawableId = R.drawable.ic_circle_more_skype;
				break;
			case R.drawable.ic_circle_sms:
				multiDrawableId = R.drawable.ic_circle_more_sms;
				break;
			case R.drawable.ic_circle_whatsapp:
				multiDrawableId = R.drawable.ic_circle_more_whatsapp;
				break;
			default:
				multiDrawableId = R.drawable.ic_no_medium;
				break;
		}
		return multiDrawableId;
	}
}
