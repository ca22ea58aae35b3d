/*
 * Carries out IMAP mail-list work for folders: move, delete, flag changes, list sync, flag sync
 * and loading older mail. It also keeps the local message tables in line with what the server
 * reports. Each public operation builds an SMEntityIdentifier whose category, such as "moveMails",
 * "deleteMails", "syncMailFlags" or "loadMessage", chooses the branch of onATComplete that applies
 * the result. That branch updates flags or rows locally and posts EventBus events for the list
 * screens. Delegate callbacks from sync tasks use raw UID queries on the Message table to work out
 * which UIDs to fetch and which cached rows to drop. Deferred deletes go through mainHandler and
 * pendingUndo, and reset() cancels them.
 */
package app.account;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.lib.common.util.SMLogger;
import com.sina.mail.MailApp;
import com.sina.mail.model.asyncTransaction.imap.DeleteMailIMAT;
import com.sina.mail.model.asyncTransaction.imap.FlagsIMAT;
import com.sina.mail.model.asyncTransaction.imap.IMultiOpreation;
import com.sina.mail.model.asyncTransaction.imap.LoadMoreMessageIMCAT;
import com.sina.mail.model.asyncTransaction.imap.MessagesIMAT;
import com.sina.mail.model.asyncTransaction.imap.MoveMailIMCAT;
import com.sina.mail.model.asyncTransaction.imap.RequestFlagIMAT;
import com.sina.mail.model.asyncTransaction.imap.SyncMailListIMCAT;
import com.sina.mail.model.asyncTransaction.imap.delegate.ImapMailListDelegate;
import com.sina.mail.model.dao.GDAddress;
import com.sina.mail.model.dao.GDBodyPart;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dao.GDJMessageAddress;
import com.sina.mail.model.dao.GDMessage;
import com.sina.mail.model.dao.gen.GDMessageDao;
import com.sina.mail.model.dvo.SMEntityIdentifier;
import com.sina.mail.model.dvo.imapbean.AddressBean;
import com.sina.mail.model.dvo.imapbean.BodyPartBean;
import com.sina.mail.model.dvo.imapbean.FlagBean;
import com.sina.mail.model.dvo.imapbean.MessageBean;
import com.sina.mail.model.dvo.imapbean.MessageBeanContainer;
import com.sina.mail.model.proxy.AddressProxy;
import com.sina.mail.model.proxy.FolderProxy;

import app.event.LongEvent;
import app.event.MessageLoadingEvent;
import app.event.MessageUpdateEvent;
import app.sort.LongDescComparator;
import app.task.BaseTask;
import app.util.common.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jakarta.mail.Flags;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class ImapMailListProxy extends MailListProxy implements ImapMailListDelegate{
	public static ImapMailListProxy instance;
	
	
	/**
	 * Shared instance, created on first call under a class lock with a second null check so only
	 * one is constructed.
	 */
	public static ImapMailListProxy getInstance(){
		if (instance==null) {
			synchronized (ImapMailListProxy.class) {
				if (instance==null) {
					instance = new ImapMailListProxy();
				}
			}
		}
		return instance;
	}
	
	@Override
	public void moveMessages(List<GDMessage> messageList, GDFolder destFolder) {
		//执行服务端移动
		if(messageList.size() == 0){
			return;
		}
		// The source folder is taken from the first message, so every message in the list is
		// expected to come from that one folder.
		GDFolder folder = messageList.get(0).getFolder();
		long[] uids = new long[messageList.size()];
		ArrayList<Long> messageIds = new ArrayList<>();
		// The identifier joins the message keys, so a second move of the same messages from the
		// same folder gets an equal request key.
		String messageIdentify = buildMessageIdentifier(messageList, uids, messageIds);
		SMEntityIdentifier requestIdentifier = new SMEntityIdentifier("moveMails",folder.getPkey(),messageIdentify);
		
		MoveMailIMCAT move = new MoveMailIMCAT(requestIdentifier, uids, messageIds, folder, destFolder,this);
		move.mMessageList = messageList;
		
		super.execute2(move);
	}
	
	@Override
	public void deleteMessagesFromServer(List<GDMessage> deleteMessageList, GDFolder folder, boolean saveForUndo) {
		if(deleteMessageList.size() == 0){
			return;
		}
		GDFolder folder1 = deleteMessageList.get(0).getFolder();
		long[] uids = new long[deleteMessageList.size()];
		ArrayList<Long> messageIds = new ArrayList<>();
		String messageIdentify = buildMessageIdentifier(deleteMessageList, uids, messageIds);
		SMEntityIdentifier requestIdentifier = new SMEntityIdentifier("moveMails",folder1.getPkey(),messageIdentify);
		MoveMailIMCAT moveToTrash = new MoveMailIMCAT(requestIdentifier, uids, messageIds, folder1, folder,this);
		moveToTrash.mMessageList = deleteMessageList;
		moveToTrash.supportDelayMove = saveForUndo;
		
		// With saveForUndo, MessageDeleteMark is set locally at once and the server move is deferred 5000
		// ms. reset() can cancel it while pendingUndo holds the runnable.
		if(saveForUndo){
			//执行本地删除
			updateFlags(deleteMessageList, folder1.getPkey(), GDMessage.MessageDeleteMark, true);
			UndoRunnable request = new UndoRunnable(moveToTrash);
			mainHandler.postDelayed(request, 5000L);//删除5s撤销
			pendingUndo = request;
		}else{
			super.execute2(moveToTrash);
		}
	}
	
	/**
	 * With no beforeMessageId the highest message key in the table is the starting point; an empty
	 * table ends the call. The task is queued only when loadMessageUids fills uids. Its completion
	 * calls back here with lastRequestMessageId and a count of 50, so flag sync continues page by
	 * page until a page comes back empty.
	 */
	@Override
	public void loadMessageList(GDFolder folder, @Nullable Long beforeMessageId, int count) {
		Long lastUid;
		if (beforeMessageId==null) {
			GDMessage lastMessage = getMessageDao().queryBuilder()
					.orderDesc(GDMessageDao.Properties.Pkey).limit(1).unique();
			if (lastMessage==null) {
				return;
			}
			lastUid = lastMessage.getPkey();
		}else{
			lastUid = beforeMessageId;
		}
		Long requestLastUid = lastUid;
		
		//执行服务端同步标记
		SMEntityIdentifier requestIdentifier = new SMEntityIdentifier("syncMailFlags", folder.getPkey(),null);
		ArrayList<Long> uids = new ArrayList<>();
		Long lastRequestMessageId = loadMessageUids(folder.getPkey(), requestLastUid, count, uids);
		if(uids.size() == 0){
			return;
		}
		FlagsIMAT request = new FlagsIMAT(requestIdentifier, folder, uids,this, true);
		request.lastRequestMessageId = lastRequestMessageId;
		super.execute2(request);
		
	}
	
	/**
	 * Always returns true once the sync task is queued; this proxy is also set as the task's list
	 * delegate, so the delegate_ callbacks below receive its results.
	 */
	@Override
	public boolean hasMoreMessages(GDFolder folder, boolean beRefresh) {
		//执行服务端同步列表
		SMEntityIdentifier requestIdentifier = new SMEntityIdentifier("syncMailList", folder.getPkey(),null);
        SyncMailListIMCAT move = new SyncMailListIMCAT(requestIdentifier, folder, this);
        move.setListDelegate(this);
        move.urgent = true;
        super.execute2(move);
        return true;
	}

	/**
	 * Only messages whose UID is in uids and whose folder id matches are returned; an empty
	 * collection yields an empty list.
	 */
	public List<GDMessage> loadMessagesByUids(Long folderId, Collection<Long> uids){
		QueryBuilder<GDMessage> queryBuilder = getMessageDao().queryBuilder()
				.where(GDMessageDao.Properties.FolderId.eq(folderId))
				.where(GDMessageDao.Properties.Uid.in(uids));
		return queryBuilder.list();
	}

	/**
	 * 查询 folder 中的 uid 列表
	 * @param folderId folder 数据库主键id
	 * @param uidGT 未使用
	 * @param count 最大数量，如为null则不限制
	 * @param ascending 是否按照 uid 升序
	 * @return uids
	 */
	public List<Long> queryFolderUids(Long folderId, Long uidGT, Long count, boolean ascending){
		// Builds only the WHERE, ORDER BY and optional LIMIT part with bound arguments;
		// collectUids adds the SELECT. For folder 3, descending, count 1, args are ["3", "1"] and
		// the highest UID is returned.
		ArrayList<String> argListTemp = new ArrayList<>();
		argListTemp.add(folderId.toString());
		StringBuilder sbBuilder = new StringBuilder("WHERE T.\"FOLDER_ID\" = ?");
		sbBuilder.append(ascending ? " ORDER BY T.\"UID\" ASC" : " ORDER BY T.\"UID\" DESC");
		if (count != null) {
			sbBuilder.append(" LIMIT ?");
			argListTemp.add(count.toString());
		}
		String[] args = new String[argListTemp.size()];
		argListTemp.toArray(args);
		List<Long> uids = new ArrayList<>();
		collectUids(sbBuilder, args, uids);
		return uids;
	}

	/**
	 * Prepends the SELECT clause into the caller's builder, so each builder serves one query.
	 * Every UID row is appended to out, and the cursor is closed even if reading throws.
	 */
	public final void collectUids(StringBuilder sbBuilder, String[] args, @NonNull Collection<Long> out){
		Database db = MailApp.getInstance2().daoSession.getDatabase();
		sbBuilder.insert(0, "SELECT T.\"UID\" FROM \"Message\" T ");
		Cursor cursor = db.rawQuery(sbBuilder.toString(), args);
		try{
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop
			// body never runs and out is left unchanged.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()){
				long uid = cursor.getLong(cursor.getColumnIndex("UID"));
				out.add(uid);
				cursor.moveToNext();
			}
		}finally {
			cursor.close();
		}
	}

	/**
	 *
	 * @param messages 要拉取的邮件信息
	 * @param uids 输出 messages 对应的 uid
	 * @param messageIds 输出 messages 对应的 pkey
	 * @return 用于标记messages的标识符
	 */
	public final String buildMessageIdentifier(@NonNull List<GDMessage> messages, @NonNull long[] uids, @NonNull List<Long> messageIds){
		StringBuffer messageIdentify = new StringBuffer();
		for (int i = 0; i < messages.size(); i++) {
			GDMessage message = messages.get(i);
			messageIdentify.append(message.getPkey());
			messageIdentify.append("_");
			messageIds.add(message.getPkey());
			uids[i] = message.getUid();
		}
		return messageIdentify.toString();
	}

	/**
	 * The start UID for fetching is the highest cached UID minus 10, floored at 0: a highest UID
	 * of 105 gives 95, 7 gives 0, and an empty folder gives 0.
	 */
	@Override
	public Long delegate_fetchMailsGTUid(Long folderId) {
		List<Long> uids = queryFolderUids(folderId, null, 1L, false);
		if (uids.size() == 0){
			return 0L;
		}
		Long minUid = uids.get(0) - 10;
		if (minUid > 0) {
			return minUid;
		}else{
			return 0L;
		}
	}

	@Override
	public List<Long> delegate_filterCachedUids(Long folderId, List<Long> exists, Long from, Long to) {
		HashSet<Long> uidSet = new HashSet<>(exists);
		List<String> args = new ArrayList<>();
		args.add(folderId.toString());
		StringBuilder sbBuilder = new StringBuilder("WHERE T.\"FOLDER_ID\" = ?");
		if (from != null) {
			sbBuilder.append(" AND T.\"UID\" >= ?");
			args.add(String.valueOf(from));
		}
		if(to != null){
			sbBuilder.append(" AND T.\"UID\" <= ?");
			args.add(String.valueOf(to));
		}
		sbBuilder.append(" ORDER BY T.\"UID\" DESC");

		String[] argArr = new String[args.size()];
		args.toArray(argArr);
		List<Long> dbUids = new ArrayList<>();
		collectUids(sbBuilder, argArr, dbUids);

		//求出本地多出的uid并删除
		HashSet<Long> dbUidSet = new HashSet<>(dbUids);
		HashSet<Long> temp = new HashSet<>(dbUidSet);
		temp.removeAll(uidSet);
		List<GDMessage> deleteMessages = loadMessagesByUids(folderId, temp);
		//执行本地删除
		updateFlags(deleteMessages, folderId, GDMessage.MessageDeleteMark, true);
		deleteMessagesInFolder(deleteMessages, folderId);

		//求出远程多出的uid
		temp = new HashSet<>(uidSet);
		temp.removeAll(dbUidSet);
		List<Long> fetchUids = new ArrayList<Long>(temp);
		// Only server UIDs missing from the cache are returned, ordered by
		// LongDescComparator(false), and the sync task fetches only these.
		Collections.sort(fetchUids, new LongDescComparator(false));
		return fetchUids;
	}

	@Override
	public void delegate_newMessagesResponse(MessageBeanContainer msgs, Long folderId) {
		GDFolder folder = MailApp.getInstance2().daoSession.getGDFolderDao().load(folderId);
		MessageUpdateEvent te;
		if (folder == null) {
			te = new MessageUpdateEvent("incomeNewMessagesEvent",false);
			te.folderId = folderId;
			EventBus.getDefault().post(te);
			return;
		}
		String relativePath = folder.getRelativePath();
		Long accountId = folder.getPkey();
		//移除已经存在的
		Set<Long> toFetchUids = msgs.messageMap.keySet();
		List<GDMessage> exist = loadMessagesByUids(accountId, toFetchUids);
		for (GDMessage gdMessage : exist) {
			toFetchUids.remove(gdMessage.getUid());
		}
		List<GDMessage> messages = null;
		if(toFetchUids.size() != 0){
			// Addresses are saved first so each from, sender and recipient bean maps to a stored
			// address key by its identifier.
			HashMap<String, GDAddress> addressMap = AddressProxy.getInstance().saveAddressBeans(msgs.addressMap);

			//生成GDMessage
			HashMap<Long, GDMessage> messageMap = new HashMap<>();
			for(Long _uid : toFetchUids){
				GDMessage gdMessage = GDMessage.generateImapMessage(_uid, accountId, relativePath);
				MessageBean messageBean = msgs.messageMap.get(_uid);
				CommonUtils.copyMatchingProperties(messageBean, gdMessage);
				if(messageBean.getFrom() != null)
					gdMessage.setFromId(addressMap.get(messageBean.getFrom().getsm_identifier()).getPkey());
				if(messageBean.getSender() != null)
					gdMessage.setSenderId(addressMap.get(messageBean.getSender().getsm_identifier()).getPkey());
				messageMap.put(_uid, gdMessage);
				folder.getMessages().add(gdMessage);
			}
			// Messages are inserted before their address relations and body parts, because those
			// rows take message.getPkey().
			getMessageDao().insertInTx(messageMap.values());

			//生成地址关联，附件
			ArrayList<GDBodyPart> bodyPartTemp = new ArrayList<>();
			ArrayList<GDJMessageAddress> messageAddressTemp = new ArrayList<>();

			for (Long _uid : toFetchUids) {
				GDMessage message = messageMap.get(_uid);
				MessageBean msg = msgs.messageMap.get(_uid);
				// One relation row per recipient: the role (cc, to, bcc, reply-to) is given by
				// which id column is set.
				for (AddressBean o : msg.getCc()) {
					GDAddress address = addressMap.get(o.getsm_identifier());
					GDJMessageAddress relation = new GDJMessageAddress();
					relation.setMessageId(message.getPkey());
					relation.setCcId(address.getPkey());
					messageAddressTemp.add(relation);
				}

				for (AddressBean o : msg.getMailTo()) {
					GDAddress address = addressMap.get(o.getsm_identifier());
					GDJMessageAddress relation = new GDJMessageAddress();
					relation.setMessageId(message.getPkey());
					relation.setMailToId(address.getPkey());
					messageAddressTemp.add(relation);
				}

				for (AddressBean o : msg.getBcc()) {
					GDAddress address = addressMap.get(o.getsm_identifier());
					GDJMessageAddress relation = new GDJMessageAddress();
					relation.setMessageId(message.getPkey());
					relation.setBccId(address.getPkey());
					messageAddressTemp.add(relation);
				}

				for (AddressBean o : msg.getReplyTo()) {
					GDAddress address = addressMap.get(o.getsm_identifier());
					GDJMessageAddress relation = new GDJMessageAddress();
					relation.setMessageId(message.getPkey());
					relation.setReplyToId(address.getPkey());
					messageAddressTemp.add(relation);
				}

				// Each attachment bean gets the message key and is copied into a new body part
				// that carries the message's relative path and date.
				for(BodyPartBean bean : msg.getAttachmentList()){
					bean.setMessageId(message.getPkey());
					GDBodyPart gdBodyPart = GDBodyPart.generateBodyPart(bean.getsm_name(), message.getPkey(), message.getRelativePath(), message.getDate());
					CommonUtils.copyProperties(bean, gdBodyPart, false);
					bodyPartTemp.add(gdBodyPart);
				}
			}
			MailApp.getInstance2().daoSession.getGDJMessageAddressDao().insertInTx(messageAddressTemp);
			MailApp.getInstance2().daoSession.getGDBodyPartDao().insertInTx(bodyPartTemp);

			messages = new ArrayList<>();
			Set<Long> messageIds = messageMap.keySet();
			for (Long id : messageIds) {
				GDMessage message = messageMap.get(id);
				messages.add(message);
			}
		}

		// Success is posted even when every UID was already stored; messages is then null.
		te = new MessageUpdateEvent("incomeNewMessagesEvent", true);
		te.folderId = folderId;
		te.messages = messages;
		EventBus.getDefault().post(te);
	}

	/**
	 * Tells the list screens that these messages of the folder changed, so that they are shown
	 * again in their sorted place (a sent mail in Sent).
	 */
	public void refreshMessages(List<GDMessage> messages, Long folderId) {
		MessageUpdateEvent event = new MessageUpdateEvent("messagesUpdated", true, "needSort");
		event.folderId = folderId;
		event.messages = messages;
		EventBus.getDefault().post(event);
	}

	@Override
	public void reset() {
		// Only a pending deferred move can be undone. Its messages lose both the delete mark and
		// the move mark in the source folder, and the delayed runnable is removed before the
		// server move is sent.
		if(pendingUndo != null && pendingUndo.request instanceof MoveMailIMCAT){
			SMLogger.getInstance().logDebug("deleteUndo", "ImapMailListProxy cancelDelayMailMoveOperation");
			MoveMailIMCAT move = (MoveMailIMCAT) pendingUndo.request;
			List<GDMessage> mMessageList = move.mMessageList;
			long pendingInFolder = move.getFolderId();
			//移除延时删除标记
			updateFlags(mMessageList, pendingInFolder, GDMessage.MessageDeleteMark, false);
			updateDestFolder(mMessageList, pendingInFolder, GDMessage.MessageMarkMove, false);
			//移除request
			mainHandler.removeCallbacks(pendingUndo);
			pendingUndo = null;
		}
	}
	
	@Override
	public void onATComplete(BaseTask task) {
		super.onATComplete(task);
		switch (task.identifier.category) {
		case "syncMailFlags":
		{
			// Flag results are applied only to messages still cached in that folder; UIDs with no
			// local row are ignored.
			FlagsIMAT request = (FlagsIMAT) task;
			Long folderId = request.getFolderId();
			GDFolder folder = MailApp.getInstance2().daoSession.getGDFolderDao().load(folderId);
			if (folder == null) {
				return;
			}
			List<FlagBean> flagBeans = request.getResult();
			HashMap<Long, FlagBean> flagMap = new HashMap<>();
			for (FlagBean bean : flagBeans) {
				flagMap.put(bean.getsm_uid(), bean);
			}
			List<GDMessage> localMessages = loadMessagesByUids(folderId, flagMap.keySet());
			ArrayList<GDMessage> changedMessages = new ArrayList<>();
			for (GDMessage message : localMessages) {
				FlagBean bean = flagMap.get(message.getUid());
				if (bean == null) {
					continue;
				}
				//先清除服务端返回的受影响标记，再合并新的标记
				long localFlags = message.getFlags();
				for (Long affected : bean.getAffectedFlags()) {
					localFlags &= ~affected;
				}
				if (message.setFlags(bean.getsm_flags() | localFlags)) {
					changedMessages.add(message);
				}
			}
			if (changedMessages.size() > 0) {
				getMessageDao().updateInTx(changedMessages);
			}
			// Requests the next page before the last id that was synced, which keeps the flag sync
			// going until loadMessageList finds no more UIDs.
			loadMessageList(folder, request.lastRequestMessageId, 50);
		}
		break;
		case "deleteMails":
		{
			DeleteMailIMAT request = (DeleteMailIMAT) task;
			// After a server delete the messages are marked deleted and then removed from the
			// folder, reloaded by the keys the task carries.
			updateFlags(request.mMessageList, request.getFolderId(), GDMessage.MessageDeleteMark, true);
			List<GDMessage> mms = findMessagesByPkeys(((IMultiOpreation)task).getMessagePkList());
			deleteMessagesInFolder(mms, request.getFolderId());

			MessageLoadingEvent event = new MessageLoadingEvent("deleteEventForLoading",true);
			event.messages = request.mMessageList;
			event.folderId = request.getFolderId();
			EventBus.getDefault().post(event);
		}
		break;
		case "loadMessage":
		{
			// New envelopes are stored first, then the identifier is posted so the caller can
			// match which load finished.
			MessagesIMAT request = (MessagesIMAT)task;
			Long folderId = request.getFolderId();
			delegate_newMessagesResponse(request.getResult(), folderId);
			LongEvent le =  new LongEvent("messageEvelopeLoaded", null,true,task.identifier);
			EventBus.getDefault().post(le);
		}
		break;
			case "moveMails":
			{
				MoveMailIMCAT request = (MoveMailIMCAT) task;
				int type = FolderProxy.DEFAULT_VALUE;

				DaoHolder daoHolder = ImapFolderProxy.getInstance();
				GDFolder destFolder = daoHolder.getFolderDao().load(request.destFolderId);
				// A direct move clears the move mark, while an undoable delete sets the delete
				// mark again; both then remove the local copies from the source folder.
				if (!request.supportDelayMove){
					updateDestFolder(request.mMessageList, request.getFolderId(), GDMessage.MessageMarkMove, false);
				}else{
					updateFlags(request.mMessageList, request.getFolderId(), GDMessage.MessageDeleteMark, true);
				}

				List<GDMessage> mms = findMessagesByPkeys(((IMultiOpreation)task).getMessagePkList());
				deleteMessagesInFolder(mms, request.getFolderId());

				MessageLoadingEvent event = new MessageLoadingEvent("moveEventForLoading",true);
				event.messages = request.mMessageList;
				event.folderId = request.getFolderId();
				EventBus.getDefault().post(event);
			}
				break;
			default:
				break;
		}
	}
	
	@Override
	public GDMessageDao getMessageDao() {
		return MailApp.getInstance2().daoSession.getGDMessageDao();
	}
	
	@Override
	public boolean canLoadMore(GDFolder folder){
		SMEntityIdentifier key = new SMEntityIdentifier("loadMore", folder.getPkey(), null);
		// A load-more already queued for this folder counts as more to load and no second task is
		// started.
		if (transactions.containsKey(key)) {
			return true;
		}
		// The highest cached UID is the reference point; an empty folder reports nothing more to
		// load.
		List<Long> uids = queryFolderUids(folder.getPkey(), null, 1L, false);
		if (uids.size() == 0){
			return false;
		}
		Long firstUid = uids.get(0);
		LoadMoreMessageIMCAT move = new LoadMoreMessageIMCAT(key, folder,firstUid, this);
		move.setListDelegate(this);
		move.urgent = true;
		super.execute2(move);
		return true;
	}


	@Override
	public void deleteMessagesRemote(@NonNull List<GDMessage> deleteWithRemote, @NonNull GDFolder folder) {
		// Unlike the move methods this one has no empty-list check, and an empty list still queues
		// a task.
		long[] uids = new long[deleteWithRemote.size()];
		ArrayList<Long> messageIds = new ArrayList<>();
		String messageIdentify = buildMessageIdentifier(deleteWithRemote, uids, messageIds);
		SMEntityIdentifier identifier = new SMEntityIdentifier("deleteMails", folder.getPkey(), messageIdentify);

		DeleteMailIMAT imAct = new DeleteMailIMAT(identifier, uids, messageIds, folder, this, true);
		imAct.mMessageList = deleteWithRemote;
		execute2(imAct);
	}

	@Override
	public void applyFlagsRemote(Long flag, boolean value, GDFolder folder, List<GDMessage> messageBeans) {
		// Only flag values 1 (mapped to SEEN) and 2 (mapped to FLAGGED) are sent; any other value
		// returns without a request.
		if(flag.longValue() != 1L && flag.longValue() != 2L){
			return;
		}
		long[] uids = new long[messageBeans.size()];
		List<Long> messageIds = new ArrayList<>();
		String messageIdentify = buildMessageIdentifier(messageBeans, uids, messageIds);
		// The flag is added to the key so setting different flags on the same messages gives
		// distinct requests: keys 7 and 9 with flag 2 give "7_9_2".
		String id = new StringBuilder(messageIdentify).append(flag.toString()).toString();
		SMEntityIdentifier identifier = new SMEntityIdentifier("requestFlag", folder.getPkey(), id);

		Flags flags = new Flags();
		if (flag.longValue() == 1L) {
			flags.add(Flags.Flag.SEEN);
		}else if(flag.longValue() == 2L){
			flags.add(Flags.Flag.FLAGGED);
		}
		RequestFlagIMAT move = new RequestFlagIMAT(identifier, folder, uids, flags, value,this,true);
		execute2(move);
	}
}
