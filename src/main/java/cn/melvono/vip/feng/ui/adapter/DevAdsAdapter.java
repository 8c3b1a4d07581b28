/*
 * Feeds an ExpandableListView with ad groups, where groups holds the titles and children holds the
 * ads under each one. getChildView picks either a comment row or an ad row, then fills the texts
 * and button label from the ad's installed, sign type and sign mark fields. It also attaches click
 * listeners that call openSoftware. openSoftware launches an installed package, sometimes starting
 * an InstallTask on a new thread, or starts a download through AdDownloader when the package is
 * missing. Icons are shown through AsyncImageImpl and are also fetched onto the ad object by
 * IconLoadTask.
 */
package cn.melvono.vip.feng.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import cn.melvono.vip.feng.business.AdsManageApi;
import cn.melvono.vip.feng.business.AsyncImageApi;
import cn.melvono.vip.feng.business.facade.AdsManageApiFactory;
import cn.melvono.vip.feng.business.facade.BitmapScaler;
import cn.melvono.vip.feng.business.impl.AsyncImageImpl;
import cn.melvono.vip.feng.ui.AdsManager;
import cn.melvono.vip.feng.util.AdDownloader;
import cn.melvono.vip.feng.util.DevScoreUtil;
import cn.melvono.vip.feng.util.GlobalState;
import cn.melvono.vip.feng.util.Logger2;
import cn.melvono.vip.feng.util.ScreenUtil;
import cn.melvono.vip.feng.util.TaskExecutor;
import cn.melvono.vip.feng.vo.DevAdsVo;

import java.util.List;

/**
 * 显示集成墙广告列表的适配器。此适配器控制apk列表中的一些操作。
 * 
 * @ClassName: DevAdsAdapter.java
 * 
 */
public class DevAdsAdapter extends BaseExpandableListAdapter {

	/**
	 * The view holders and tasks in this package read context, imageLoader, adsDao and
	 * dimensionHelper directly.
	 */
	Context context = null;

	/**
	 * 图片加载器
	 */
	AsyncImageApi imageLoader = null;

	/**
	 * 广告数据库交互数据
	 */
	AdsManageApi adsDao = null;

	ScreenUtil dimensionHelper = null;

	// 存储组名的列表
	private List groups = null;

	// 存储子项值的列表
	private List children = null;

	/**
	 * groups.get(i) is the title of group i and children.get(i) is the List of DevAdsVo under it,
	 * so the two lists must line up; both are kept as given.
	 */
	public DevAdsAdapter(Context context, List groups, List children) {
		this.context = context;
		this.imageLoader = BitmapScaler.getAsyncImage(context);
		this.groups = groups;
		this.children = children;
		dimensionHelper = ScreenUtil.getInstance();

		this.adsDao = AdsManageApiFactory.getAdsManage(context);
	}

	/**
	 * Set back to 0 whenever notifyDataSetChanged runs.
	 */
	public int selectedPosition = 0;

	/**
	 * 
	 * 选择该项之后，已安装则启动apk，否则开始下载。
	 */
	void openSoftware(DevAdsVo ad) {

		if (this.isInstalled(ad)) {
			Logger2.debugWithTag("DevFuns", "此软件已安装，直接进入");
			// 启动应用开始
			try {
				// Because && binds tighter than ||, sign type 1 with sign mark 1 gets an
				// InstallTask, and sign mark 4 gets one whatever the sign type. Sign mark 2 also
				// gets one, while sign marks 0 and 3 with sign type 0 only log.
				if (ad.getSignType() == 1 && ad.getSignmark() == 1
						|| ad.getSignmark() == 4) {
					new Thread(new InstallTask(this, ad)).start();
				} else if (ad.getSignmark() == 2) {
					new Thread(new InstallTask(this, ad)).start();

				} else {
					Logger2.debugWithTag("DevFuns", "此软件还不到签到时间，不去服务器请求");
				}

				// The launch happens after any InstallTask thread has started, whatever branch was
				// taken; any exception from either step is caught and logged under "DevWall".
				Intent intent = new Intent();
				// 启快运用
				intent = context.getPackageManager()
						.getLaunchIntentForPackage(ad.getSoftPack());
				// 启动Activity
				context.startActivity(intent);
			} catch (Exception e) {
				Logger2.error("DevWall", e);
			}

			// 启动应用结束
		} else {
			// 改变全局变量中的积分墙或正常广告标识符
			AdsManager.isDevIntegraWallOrNormalGE = 1;

			// 请求服务器
			GlobalState.selectedIndex = 1;
			// When the package is not installed, the integral wall flag and selectedIndex are set
			// before the ad goes to AdDownloader.
			new AdDownloader(context).startAdDownload(ad);
		}

	}

	/**
	 * 在后台线程中下载广告图标，并保存到广告对象中
	 * 
	 * @param ad
	 * @param holder
	 * @param tag
	 */
	private void loadSoftIcon(final DevAdsVo ad, final AdChildViewHolder holder,
			String tag) {

		// Queues IconLoadTask on the shared TaskExecutor; the task receives only the ad, so its
		// result lands on the ad and not on the holder.
		AsyncImageImpl imageLoaderImpl = AsyncImageImpl.getInstance(context);

		// 异步加载logo
		IconLoadTask loadTask = new IconLoadTask(this, imageLoaderImpl, ad);

		TaskExecutor.getInstance().execute(loadTask);
	}

	/**
	 * 显示实时的APK图标。这里为APK load图片。
	 */
	private void displayLogo(String softID, String softIconUrl,
			AdChildViewHolder holder, String tag) {
		// 异步加载图片
		AsyncImageImpl imageLoaderImpl = AsyncImageImpl.getInstance(context);

		// Loads from the icon URL into the row's icon view using the "list_defaultlogo" display
		// options.
		imageLoaderImpl.displayImage(softIconUrl, holder.iconView,
				imageLoaderImpl.getOptions("list_defaultlogo"));

	}

	/**
	 * 广告是否已安装。
	 * 
	 * @param ad
	 */
	private boolean isInstalled(DevAdsVo ad) {

		// Scans every installed package and compares names ignoring case; the loop does not stop
		// at the first match.
		boolean isInstalled = false;

		PackageManager pm = context.getPackageManager();
		int flag = PackageManager.GET_PERMISSIONS;
		List<PackageInfo> packageinfos = pm.getInstalledPackages(flag);
		for (PackageInfo packageinfo : packageinfos) {
			if (packageinfo.packageName.equalsIgnoreCase(ad.getSoftPack())) {
				isInstalled = true;
			}
		}
		return isInstalled;

	}

	public DevAdsVo getChildAd(int groupPosition, int childPosition) {

		return (DevAdsVo) ((List) this.children.get(groupPosition))
				.get(childPosition);
	}

	/**
	 * 返回分组标题
	 */
	public String getGroupTitle(int groupPosition) {

		return (String) groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildAd(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// getChildView方法会在扩展ListView指定了子列表后，显示子列表的一行选项的时候调用

		// 取出是组内第几项
		final DevAdsVo ad = (DevAdsVo) ((List) children.get(groupPosition))
				.get(childPosition);

		// A soft id of -1 marks a comment entry; its row is built new on every bind and never
		// reuses convertView.
		if (ad.getSoftID() == -1) {
			CommentViewHolder holder = new CommentViewHolder(this, context);
			convertView = holder.container;
			convertView.setTag(holder);

			holder.commentView.setText(ad.getSoftComm());

		} else {

			AdChildViewHolder holder = null;
			if (convertView == null) {
				holder = new AdChildViewHolder(this, context);

				convertView = holder.root;
				convertView.setTag(holder);

			} else {
				// A recycled comment row cannot serve as an ad row, so a fresh AdChildViewHolder
				// replaces it.
				if (convertView.getTag() instanceof CommentViewHolder) {
					holder = new AdChildViewHolder(this, context);

					convertView = holder.root;
					convertView.setTag(holder);
				} else {
					holder = (AdChildViewHolder) convertView.getTag();
				}
			}

			// logo
			// 异步加载图片
			this.displayLogo(String.valueOf(ad.getSoftID()),
					ad.getSoftIconUrl(), holder, groupPosition + "_"
							+ childPosition);

			// The background fetch is queued only while the ad has no bitmap yet.
			if (ad.getSoftIcon() == null) {
				loadSoftIcon(ad, holder, groupPosition + "_" + childPosition);
			}

			// 广告名称
			holder.titleView.setText(ad.getSoftName());

			// holder隐藏赠送积分。
			holder.statusView.setVisibility(View.GONE);

			// 获取这个广告应该送的分数
			int adscore = (int) (DevScoreUtil.getInstance(context).getScoreRate(context) * (Integer
					.valueOf(ad.getSoftScore())).intValue());
			// 单位
			String scoreUnit = DevScoreUtil.getInstance(context).getScoreUnit(context);

			// 软件是否已下载过了
			if (ad.getInstalled() == 1 && ad.getSignType() == 0
					&& ad.getSignmark() == 3) {
				// This branch is a separate if; the chain after it is still tested, but none of
				// its cases match installed 1, sign type 0 and sign mark 3.
				holder.actionButton.setText("已安装");
				holder.subtitleView.setText(ad.getSoftComm());
				holder.subtitleView.setMaxEms(14);
				holder.subtitleView.setEllipsize(TextUtils.TruncateAt.END);

			}

			// 软件下载后未签到
			if (ad.getInstalled() == 1 && ad.getSignType() == 0
					&& ad.getSignmark() == 4) {
				holder.actionButton.setText("运行");
				// adscore is the score rate times the ad's score, cast to int: a rate of 1.5 and a
				// score of 15 give 22.5, which becomes 22.
				String scoreWord = "<font color=#F12222>重新运行可赠送"
						+ adscore + "</font>个" + scoreUnit;
				// With integral wall scoring off, the subtitle gets empty HTML, so no score text
				// shows.
				if (!AdsManager.isDevOpenIntegralWallScore) {
					scoreWord = "";
				}
				holder.subtitleView.setText(Html.fromHtml(scoreWord));
				holder.subtitleView.setMaxEms(14);
				holder.subtitleView.setEllipsize(TextUtils.TruncateAt.END);

			}
			// 未下载并且没到签到时间
			else if (ad.getInstalled() != 1 && ad.getSignType() == 0
					&& ad.getSignmark() == 3) {
				holder.actionButton.setText("已安装");
				holder.subtitleView.setText(ad.getSoftComm());
				holder.subtitleView.setMaxEms(14);
				holder.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
			}
			// 下载后未进行打开一次
			else if (ad.getInstalled() != 1 && ad.getSignType() == 0
					&& ad.getSignmark() == 4) {
				holder.actionButton.setText("重新运行");
				// 应该送的积分
				String scoreWord = "<font color=#F12222>重新运行可赠送"
						+ adscore + "</font>个" + scoreUnit;
				if (AdsManager.isDevOpenIntegralWallScore) {
				} else {
					scoreWord = "";
				}
				holder.subtitleView.setText(Html.fromHtml(scoreWord));
				holder.subtitleView.setMaxEms(14);
				holder.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
			}
			// 软件还未下载
			else if (ad.getInstalled() != 1
					&& (ad.getSignType() == 0 || ad.getSignType() == 1)
					&& ad.getSignmark() == 2) {
				// With scoring off the button only offers the download; with it on, the label is
				// the ad's button text parsed as HTML and turned back into plain text, then 送, the
				// score and the unit.
				if (!AdsManager.isDevOpenIntegralWallScore) {
					holder.actionButton.setText("点击可下载");
				} else {
					holder.actionButton.setText(Html.fromHtml(ad
							.getSoftBtnActi())
							+ "送" + adscore + scoreUnit);
				}
				holder.subtitleView.setText(ad.getSoftComm());
				holder.subtitleView.setMaxEms(14);
				holder.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
			}
			// 已安装，可以签到
			else if (ad.getInstalled() == 1 && ad.getSignType() == 1
					&& (ad.getSignmark() == 1 || ad.getSignmark() == 0)
					&& ad.getSignStatus() == 1) {
				holder.actionButton.setText("打开");
				holder.subtitleView.setText("已安装");

				// The status line appears only in the two sign-in branches; every bind hides it
				// first because rows are reused.
				holder.statusView.setVisibility(View.VISIBLE);
				// 应该送的积分
				int smallnumberindex = ad.getSignMess().indexOf("送") + 1;
				// The prefix keeps the sign message up to and including the first 送; if there is
				// none, indexOf gives -1, the prefix is empty, and only the score and unit show.
				String scoreWord = ad.getSignMess().substring(0,
						smallnumberindex)
						+ "<font color=#F12222>"
						+ adscore
						+ "</font>个"
						+ scoreUnit;
				holder.statusView.setText(Html.fromHtml(scoreWord));
			}
			// 未安装，可以签到
			else if (ad.getInstalled() != 1 && ad.getSignType() == 1
					&& (ad.getSignmark() == 1 || ad.getSignmark() == 0)
					&& ad.getSignStatus() == 1) {
				holder.actionButton.setText("重新下载");

				holder.subtitleView.setText("");

				holder.statusView.setVisibility(View.VISIBLE);
				// 应该送的积分
				int smallnumberindex = ad.getSignMess().indexOf("送") + 1;
				String scoreWord = ad.getSignMess().substring(0,
						smallnumberindex)
						+ "<font color=#F12222>"
						+ adscore
						+ "</font>个"
						+ scoreUnit;
				// When scoring is off, the status line is shown empty.
				if (!AdsManager.isDevOpenIntegralWallScore) {
					scoreWord = "";
				}
				holder.statusView.setText(Html.fromHtml(scoreWord));
			}

			// New listeners are attached on every bind so a reused row acts on the ad it now
			// shows; both listeners get the group position, not the child position.
			holder.actionButton
					.setOnClickListener(new ActionClickListener(this,
							groupPosition, ad));
			// Neither the button nor the row takes focus, which leaves taps to these listeners;
			// child selection is also off through isChildSelectable.
			holder.actionButton.setFocusable(false);
			holder.contentRow.setFocusable(false);
			holder.contentRow.setOnClickListener(new IconClickListener(this,
					groupPosition, ad));

		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((List) this.children.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupTitle(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * 获得分组的view，展开与收起时显示不同的箭头
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		GroupViewHolder holder = null;

		// A recycled header is reused by casting its tag to GroupViewHolder.
		if (convertView == null) {
			// 获取新的view和holder
			holder = new GroupViewHolder(this, context);
			convertView = holder.root;
			convertView.setVisibility(View.VISIBLE);
			convertView.setTag(holder);

		}
		// 获取现成的holder
		else {

			holder = (GroupViewHolder) convertView.getTag();

		}

		// Expanded groups show ge_group_down and collapsed groups show ge_group_up; the image is
		// chosen again on every bind.
		if (isExpanded) {

			holder.arrowView.setImageBitmap(this.imageLoader
					.loadBitmap("ge_group_down.png"));
		} else {

			holder.arrowView.setImageBitmap(this.imageLoader
					.loadBitmap("ge_group_up.png"));
		}

		holder.titleView.setText(getGroupTitle(groupPosition));

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public void notifyDataSetChanged() {
		// selectedPosition goes back to 0 before the list is told to refresh.
		this.selectedPosition = 0;
		super.notifyDataSetChanged();
	}

}
