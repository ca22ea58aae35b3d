/*
 * Keeps an account's stored IMAP folders in step with the server and exposes the folder DAO
 * through one shared instance. checkFolderState queues a folder-list task keyed
 * "requestFolderlist" plus the account email. onATComplete then takes the returned items, tags
 * each with a display order, type and name from the DomainFolderMap rules, and sorts them into
 * insert, update and delete sets against the stored folders. It writes inserts, parent links,
 * deletes and updates in that order, then resets the account's folder cache and posts a change
 * event. delegate_folderInfoFetched separately refreshes one folder's status and drops its cached
 * mail when the server's uidValidity differs.
 */
package app.account;

import com.sina.mail.model.asyncTransaction.imap.ImapFolderListAT;
import com.sina.mail.model.asyncTransaction.imap.delegate.IImapFolderDelegate;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dao.gen.GDFolderDao;
import com.sina.mail.model.dvo.imapbean.FolderInfoBean;
import com.sina.mail.model.dvo.imapbean.ImapFolderListItem;
import com.sina.mail.model.proxy.FolderProxy;

import app.event.FolderMapEvent;
import app.mail.net.DomainFolderMap;
import app.task.BaseTask;
import app.task.TaskKey;
import app.util.common.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class DaoHolder extends FolderProxy implements IImapFolderDelegate{

	public static DaoHolder instance;
	/**
	 * Builds the shared instance on first use; the second null check inside the lock stops two
	 * threads that both saw null from each constructing one.
	 */
	public static DaoHolder getInstance(){
		if (instance==null) {
			synchronized (DaoHolder.class) {
				if (instance==null) {
					instance = new DaoHolder();
				}
			}
		}
		return instance;
	}

	/**
	 * Status results for a folder arrive here. A changed uidValidity means stored UIDs no longer
	 * match server messages, so the cached list is cleared. INBOX and folders with no stored
	 * uidValidity are exempt.
	 */
	@Override
	public void delegate_folderInfoFetched(GDFolder folder, FolderInfoBean folderInfoBean) {
		//清除uidValidity改变后的缓存
		if(!folder.isInboxFolder() && folder.getUidValidity()!=null && !folder.getUidValidity().equals(
				folderInfoBean.getsm_uidValidity())){
			ImapMailListProxy.getInstance().clearFolder(folder);
		}
		
		// The folder row is written only when copyProperties returns true, so an unchanged status
		// causes no database write.
		if(CommonUtils.copyProperties(folderInfoBean, folder,false)){
			getFolderDao().update(folder);
		}
	}

	@Override
	public GDFolderDao getFolderDao() {
		return super.getFolderDao();
	}
	
	/**
	 * Ignores isInbox and returns true as soon as the task is queued; the outcome arrives later
	 * through onATComplete under the "requestFolderlist" category.
	 */
	@Override
	public boolean checkFolderState(GDAccount account,boolean isInbox){
		TaskKey id = new TaskKey("requestFolderlist", account.getEmail());
		ImapFolderListAT request = new ImapFolderListAT(id, account, this,true);
		super.execute2(request);
		
		return true;
	}
	
	@Override
	public void onATComplete(BaseTask task) {
		super.onATComplete(task);
		TaskKey id = task.identifier;
		
		// A result whose account has since been removed is dropped without touching any folder
		// rows.
		GDAccount account = AccountManager.getInstance().getAccountById(task.getAccountId());
		if (account==null) {
			return;
		}
		switch (id.category) {
		case "requestFolderlist":
		{
			List<ImapFolderListItem> folderItems = ((ImapFolderListAT) task).getResult();
			
			String relativePath = account.getRelativePath();
			
			List<GDFolder> rPersistFolders = account.getFolders();
			Map<String, GDFolder> persistentFolders = new HashMap<String, GDFolder>();
			List<GDFolder> deleteFolders = new ArrayList<>();
			Set<GDFolder> insertSet = new HashSet<>();
			Set<GDFolder> updateSet = new HashSet<>();
			// Every stored folder starts out as a delete candidate and is removed from that list
			// once the server reports its path, so only folders missing on the server are left at
			// the end.
			for (GDFolder item : rPersistFolders) {
				deleteFolders.add(item);
				persistentFolders.put(item.getPath(), item);
			}
			
			boolean changed = false;
			
			String host = account.getDomain();
			int defaultDisplayOrder = 0;
			// The host's smallest configured display order is the base for unmatched folders; with
			// no entry for the host the base stays 0.
			Integer temp = DomainFolderMap.getInstance().minDisplayOrders.get(host);
			if(temp != null){
				defaultDisplayOrder = temp;
			}
			for (int i = 0; i < folderItems.size(); i++) {
				ImapFolderListItem folderItem = folderItems.get(i);
				// Any spelling of INBOX is rewritten to "INBOX" before lookups, so it matches the
				// stored path and the parent paths of its children.
				if (folderItem.getsm_path().equalsIgnoreCase("INBOX")) {
					folderItem.setPath("INBOX");
				}
				
				DomainFolderMap folderMap = DomainFolderMap.getInstance();
				String path = folderItem.getsm_path();
				String flags = folderItem.getsm_flags();
				if (flags == null) {
					flags = "";
				}
				DomainFolderMap.FolderRule rule = null;
				// Rules for the account's domain are used when present, otherwise the "default"
				// rule list; with neither, every folder takes the unmatched branch.
				ArrayList<DomainFolderMap.FolderRule> rules = folderMap.rulesByHost.get(host);
				if(rules == null){
					rules = folderMap.rulesByHost.get("default");
				}
				if(rules != null){
					// The first rule wins: either its path value equals the lowercased path or its
					// flags value equals the lowercased flags string (null flags count as empty).
					for (DomainFolderMap.FolderRule tule : rules) {
						if( (tule.key.equals("path") && tule.value.equals(path.toLowerCase()))
							|| (tule.key.equals("flags") && tule.value.equals(flags.toLowerCase())) ){
							rule = tule;
							break;
						}
					}
				}
				if(rule != null){
					folderItem.setDisplayOrder(rule.displayOrder);
					folderItem.setStandardType(rule.type);
					folderItem.setDisplayName(rule.displayName);
				}else{
					//如果按当前规则规则匹配不到，则使用默认匹配，优先级靠下
					folderItem.setStandardType("other");
					// Unmatched folders count down from the base by list position. With a base of
					// 100, the folder at index 2 gets 98.
					folderItem.setDisplayOrder(defaultDisplayOrder - i);
				}
				
				// Stored folders are keyed by path. A new path gets a fresh folder, which is also
				// put into the map so the parent pass below can find it.
				GDFolder folder = persistentFolders.get(folderItem.getsm_path());
				if (folder == null) {
					folder = GDFolder.generateImapFolder(account.getPkey(), folderItem.getsm_path(), relativePath);
					CommonUtils.copyProperties(folderItem, folder,false);
					persistentFolders.put(folder.getPath(), folder);
					insertSet.add(folder);
				} else {
					if(CommonUtils.copyProperties(folderItem, folder,false)){
						updateSet.add(folder);
					}
					deleteFolders.remove(folder);
				}
			}
			
			// New folders are inserted before parent links are set, because the parent pass reads
			// parentFolder.getPkey() and new parents need a key first.
			getFolderDao().insertInTx(insertSet);
			
			// A folder whose parent path is not in the map gets a null parent id.
			// setParentFolderId returns true only when the value changes, and only then is the
			// folder queued for saving.
			for (ImapFolderListItem folderItem:folderItems) {
				GDFolder folder = persistentFolders.get(folderItem.getsm_path());
				GDFolder parentFolder = persistentFolders.get(folderItem.getParentPath());
				if (folder.setParentFolderId(parentFolder==null?null:parentFolder.getPkey())) {
					updateSet.add(folder);
				}
			}
			
			// Deletes, then the combined update set from both passes, are written after all links
			// are settled.
			getFolderDao().deleteInTx(deleteFolders);
			
			getFolderDao().saveInTx(updateSet);
			
			// Any insert, update or delete resets the account's cached folder list before
			// listeners are told, so a reload reads the new rows.
			if (deleteFolders.size()>0||insertSet.size()>0||updateSet.size()>0) {
				account.resetFolders();
				changed = true;
			}
			
			if (changed) {
				FolderMapEvent event = new FolderMapEvent("folderInfoChangedEvent", account.getPkey(),true,null);
				EventBus.getDefault().post(event);
			}
		}
			break;
		}
	}
}
