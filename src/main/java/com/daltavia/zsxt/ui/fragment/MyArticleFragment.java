/*
 * Shows the member's own articles in a pull-to-refresh list beneath a three-column dropdown menu
 * (statistics, sort order, category), and lets each article be deleted, edited, have its flags
 * toggled or be moved to another category. Server answers arrive through GsonResponseHandler
 * callbacks that write into shared state: datas is the list the adapter shows, page and pageSize
 * drive paging, and mSort, mSearch and searchTypeId go with every list request. connectArticle and
 * onRefresh restart at page 1 and replace datas, while onLoadMore appends the next page. tjMap and
 * typeMap are the same map objects stored in listData, so their callbacks clear and refill them in
 * place and then call dropMenu.notifyDataSetChanged.
 */
package com.daltavia.zsxt.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.example.jiangjr.mylibrary.netstatus.NetUtils;
import com.example.jiangjr.mylibrary.simpletitle.SimpleMainTitleBar;
import com.example.jiangjr.mylibrary.utils.ToastUtils;
import com.example.jiangjr.mylibrary.view.ToggleButton;
import com.example.jiangjr.mylibrary.xlistview.XListView;
import com.daltavia.zsxt.R;
import com.daltavia.zsxt.adapters.ClassifyAdapter;
import com.daltavia.zsxt.adapters.MyArticleListAdapter;
import com.daltavia.zsxt.bean.MyArticlBean;
import com.daltavia.zsxt.bean.MyArticleTjBean;
import com.daltavia.zsxt.bean.MyArticleTypeBean;
import com.daltavia.zsxt.dialog.ArticleTypeManageDialog;
import com.daltavia.zsxt.dialog.SettingDialog;
import com.daltavia.zsxt.helper.SettingHelper;
import com.daltavia.zsxt.net.Connects;
import com.daltavia.zsxt.net.GsonResponseHandler;
import com.daltavia.zsxt.result.AuthResult;
import com.daltavia.zsxt.result.ClassifyResult;
import com.daltavia.zsxt.result.DeleteMyArticleResult;
import com.daltavia.zsxt.result.MyArticleResult;
import com.daltavia.zsxt.result.MyArticleTjResult;
import com.daltavia.zsxt.result.MyArticleTypeResult;
import com.daltavia.zsxt.result.SaveArticleSetResult;
import com.daltavia.zsxt.ui.activity.ArticleDetailActivity;
import com.daltavia.zsxt.ui.activity.ArticleEditActivity;
import com.daltavia.zsxt.ui.activity.ArticleTypeActivity;
import com.daltavia.zsxt.ui.activity.SearchMyArticleActivity;
import com.daltavia.zsxt.ui.base.BaseAppFragment;
import com.daltavia.zsxt.utils.ContanceUtil;
import com.lqr.dropdownLayout.LQRDropdownLayout;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Registered with xlvMyFile for pull events and with the adapter for the per-row delete and edit
 * buttons, whose positions index datas.
 */
public class MyArticleFragment extends BaseAppFragment implements
		XListView.IXListViewListener,
		MyArticleListAdapter.DeleteOnclickListener {
	@InjectView(R.id.tv_set_success)
	TextView mSuccessSetTV;
	@InjectView(R.id.dropMenu)
	LQRDropdownLayout dropMenu;
	FrameLayout articleFrame;
	XListView xlvMyFile;
	private ArticleTypeManageDialog articleTypeManageDialog;
	private EditText etName;
	private InputMethodManager imm;

	private MyArticleListAdapter adapter = null;
	/**
	 * Backing list for the adapter; connectArticle and onRefresh replace it with the server's
	 * list, reloadAdapterConnect appends to it, and deletes and type changes edit it in place.
	 */
	private List<MyArticlBean> datas = new LinkedList<MyArticlBean>();
	private Handler mHandler = new Handler();
	// 网络显示起始页
	private int page = 1;
	// 当前每页显示条数，默认10条
	private int pageSize = 10;
	// 加载标记
	private static boolean flag = false;
	// 判断是否需要重新读数据
	public static boolean needReload = false;
	// 会员ID
	private Integer memberId = 0;
	/**
	 * Read once in initViewsAndEvents and then sent with every request below.
	 */
	private String accessToken = null;
	private static final String TAG = "MyArticleFragment";

	@InjectView(R.id.sim_title)
	SimpleMainTitleBar mainTitleBar;
	/**
	 * Sort column sent with list requests; set from the sort menu's value, e.g. picking 文章浏览量
	 * makes it readCount.
	 */
	private String mSort = "crdate";
	/**
	 * Search text sent with list requests; it is only reset to empty when onHiddenChanged reloads.
	 */
	private String mSearch = "";
	private String check = "0";
	/**
	 * Category picked in the category dialog; CreateDialog seeds it with the article's current
	 * type and ItemOnClick overwrites it with the last row tapped.
	 */
	private Integer typeId=null;

	/**
	 * Category filter for list requests, taken from typeMap's values; null until a category is
	 * picked, and the 全部分类 entry sets it to the empty string.
	 */
	private String searchTypeId = null;

	// 下拉菜单数据：0统计 1排序 2分类
	final List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
	/**
	 * Statistics column (index 0); connectTotal refills it with keys that carry the counts,
	 * because the keys are the text the menu lists.
	 */
	Map<String, String> tjMap = new LinkedHashMap<String, String>();
	/**
	 * Category column (index 2); starts empty and is filled by loadMyArticleTypeList with type
	 * name mapped to type id.
	 */
	Map<String, String> typeMap = new LinkedHashMap<String, String>();
	/**
	 * Latest type list from the server, null until the first loadMyArticleTypeList answer; used by
	 * the category dialog and to look up a type's name.
	 */
	private List<MyArticleTypeBean> typeList=null;

	@Override
	protected int getFragmentLayout() {
		return R.layout.fragment_my_article;
	}

	@Override
	protected View getLoadingTargetView() {
		// Gives dropMenu to the base class as the view its loading and error displays use.
		return dropMenu;
	}

	@Override
	protected void initViewsAndEvents() {
		// The credentials must be read before the first request below, because every request is
		// built with them.
		memberId = SettingHelper.getMemberId();
		accessToken = SettingHelper.getAccessToken();
		loadMyArticleTypeList();
		mainTitleBar.getmRightText().setTextSize(16);
		mainTitleBar.setRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				readyGo(ArticleTypeActivity.class);
			}
		});
		// The list is built in code inside a FrameLayout, which is later passed to dropMenu.init
		// as its content view.
		articleFrame = new FrameLayout(getActivity());
		xlvMyFile = new XListView(getActivity());
		xlvMyFile
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
		articleFrame.addView(xlvMyFile);
		xlvMyFile.setPullLoadEnable(true);
		xlvMyFile.setPullRefreshEnable(true);
		xlvMyFile.setXListViewListener(this);
		// The adapter holds datas; since datas is reassigned by later loads, updates go through
		// setAdapter, which hands the current list to the adapter again.
		adapter = new MyArticleListAdapter(mContext, datas);
		adapter.setListener(this);
		xlvMyFile.setAdapter(adapter);
		xlvMyFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Builds the article page URL from the stored share domain plus ARTICLE_HTML with
				// its ID placeholder replaced by the article id, so it uses whatever domain
				// getShowDomain last saved.
				MyArticlBean bean = (MyArticlBean) parent.getItemAtPosition(position);
				Bundle bundle = new Bundle();
				String url = SettingHelper.getShareDomainUrl()
						+ Connects.ARTICLE_HTML.replaceAll("ID", bean.getArticleId());
				bundle.putString("web_url", url);
				bundle.putString("thumb", bean.getThumbUrl());
				readyGo(ArticleDetailActivity.class, bundle);
			}
		});
		// With a network, shows the progress dialog and loads statistics and page 1; otherwise
		// shows the network-error view, whose tap runs the same two requests.
		if (NetUtils.isNetworkConnected(mContext)) {
			mProgressDialog.show();
			connectTotal();
			connectArticle();
		}else{
			showNetworkError(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mProgressDialog.show();
					connectArticle();
					connectTotal();
				}
			});
		}
		getShowDomain();//加载分享域名
		// Overrides the size 16 set above, so the title's right text ends at 15.
		mainTitleBar.getmRightText().setTextSize(15);
		// Three columns, matching the three maps added to listData in order: statistics, sort,
		// category.
		dropMenu.setCols(3);
		tjMap.put("文章统计", "");
		listData.add(tjMap);
		Map<String, String> orderMap = new LinkedHashMap<String, String>();
		// Both 默认排序 and 发布时间 send crdate; the keys differ, so the LinkedHashMap keeps both entries
		// in this order.
		orderMap.put("默认排序", "crdate");
		orderMap.put("发布时间", "crdate");
		orderMap.put("文章浏览量","readCount");
		orderMap.put("广告点击量","advertClickCount");
		orderMap.put("点赞量","favourCount");
		listData.add(orderMap);
		// typeMap goes in while still empty; the type request's answer fills it and notifies
		// dropMenu.
		listData.add(typeMap);
		dropMenu.init(articleFrame, listData);
		dropMenu
				.setOnDropdownListListener(new LQRDropdownLayout.OnDropdownListListener() {
					@Override
					public void OnDropdownListSelected(int indexOfButton,
							int indexOfList, String textOfList,
							String valueOfList) {
						// Column 0 (statistics) only closes the menu; column 1 sets the sort and
						// column 2 the category filter, each then reloading from page 1 through
						// connectArticle.
						dropMenu.dropdownButtonsController.hide();
						switch (indexOfButton) {
							case 1:
								mSort = valueOfList;
								mProgressDialog.show();
								connectArticle();
								break;
							case 2:
								searchTypeId = valueOfList;
								mProgressDialog.show();
								connectArticle();
								break;
						}
					}

					@Override
					public void onDropdownListOpen() {
					}

					@Override
					public void onDropdownListClosed() {
					}
				});

	}

	/**
	 * Fetches the share domain and stores it in SettingHelper for the item-click URL; a failure is
	 * ignored, leaving the stored value as it was.
	 */
	public void getShowDomain(){
		mHttpConnect.getShowDomain(new GsonResponseHandler<AuthResult>(
				AuthResult.class) {
			@Override
			public void onSuccess(int i, Header[] headers,
					AuthResult stringResult) {
				String domain = stringResult.getData();
				SettingHelper.setShareDomainUrl(domain);
			}

			@Override
			public void onFailure(int i, Header[] headers,
					AuthResult stringResult, Throwable throwable) {

			}
		});
	}

	/**
	 * Bound to the article_search view by the injector; opens the search screen.
	 */
	@OnClick({ R.id.article_search })
	public void setSort(View view) {
		switch (view.getId()) {
		case R.id.article_search:
			readyGo(SearchMyArticleActivity.class);
			break;
		}
	}

	/**
	 * Loads the member's totals and rewrites tjMap: the header entry first, then one entry per
	 * count, e.g. a read count of 12 gives key 浏览量:12 with value 12. On failure the server message
	 * is shown.
	 */
	private void connectTotal() {
		mHttpConnect.myArticleTj(
				new GsonResponseHandler<MyArticleTjResult>(
						MyArticleTjResult.class) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
                                          MyArticleTjResult myTjListResult) {
                        MyArticleTjBean bean = myTjListResult.getData();
                        System.out.println(bean.toString());
                        tjMap.clear();
                        tjMap.put("文章统计", "");
                        tjMap.put("浏览量:"+bean.getReadCount()+"", String.valueOf(bean.getReadCount()));
                        tjMap.put("点击量:"+bean.getAdvertCount()+"", String.valueOf(bean.getAdvertCount()));
                        tjMap.put("点赞量:"+bean.getFavourCount()+"",String.valueOf(bean.getFavourCount()));
                        dropMenu.notifyDataSetChanged();

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
                                          MyArticleTjResult myTjListResult, Throwable throwable) {
						ToastUtils.showShortMessage(mContext,
								myTjListResult.msg);
					}
				}, accessToken, memberId);
	}

	@Override
	protected void onFirstUserVisible() {

	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh restarts at page 1 and re-enables load-more; a first page shorter than
		// pageSize, e.g. 7 of 10, turns it off again.
		page = 1;
		xlvMyFile.setPullLoadEnable(true);
		mHttpConnect.myArticleList(
				new GsonResponseHandler<MyArticleResult>(MyArticleResult.class) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
                                          MyArticleResult myArticleResult) {
						List<MyArticlBean> data = myArticleResult.getData();
						if (data.size() < pageSize) {
							xlvMyFile.setPullLoadEnable(false);
						}
                        // The response list replaces datas, so later appends go into this list.
                        datas = data;
						setAdapter(datas);
						// With page 1 this is position 0, the top of the list.
						xlvMyFile.setSelection(pageSize * (page - 1));
						onLoad();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
                                          MyArticleResult myArticleResult,
                                          Throwable throwable) {
						ToastUtils.showShortMessage(mContext, "获取失败");
						onLoad();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
						ToastUtils.showShortMessage(mContext,
								getString(R.string.error_msg));
					}
				}, memberId, accessToken, page, pageSize, mSearch, mSort,
				searchTypeId);

		// Independently of the request, after 500 ms the adapter is redrawn with whatever datas
		// holds then and the indicators are stopped, so the pull indicator ends even if no answer
		// has come yet.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				setAdapter(datas);
				onLoad();
			}
		}, 500);

	}

	@Override
	public void onLoadMore() {
		// The page counter only advances when the delayed task runs, 500 ms after the pull, and
		// then the next page is requested.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				page++;
				flag = false;
				reloadAdapterConnect();

			}
		}, 500);
	}

	private void reloadAdapterConnect() {
		mHttpConnect.myArticleList(
				new GsonResponseHandler<MyArticleResult>(MyArticleResult.class) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
								MyArticleResult myArticleResult) {
						List<MyArticlBean> data = myArticleResult.getData();
						// A short page, e.g. 4 items with pageSize 10, switches load-more off.
						if (data.size() < pageSize) {
							xlvMyFile.setPullLoadEnable(false);
						}
                        // Appends to datas, which is the list set by the last page-1 load.
                        datas.addAll(data);
						setAdapter(datas);
						// Scrolls to the first row of the new page: for page 3 and pageSize 10
						// that is position 20.
						xlvMyFile.setSelection(pageSize * (page - 1));
						onLoad();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
                                          MyArticleResult myArticleResult,
                                          Throwable throwable) {
						ToastUtils.showShortMessage(mContext, "更新失败");
						// Rolls the counter back so the next pull asks for the same page again.
						page--;
						onLoad();
					}

					@Override
					public void onFailure(int i, Header[] headers,
                                          String s, Throwable throwable) {
						ToastUtils.showShortMessage(mContext,
								getString(R.string.error_msg));
						page--;
						onLoad();
					}
				}, memberId, accessToken, page, pageSize, mSearch, mSort,
				searchTypeId);

	}

	/**
	 * 停止刷新和加载，并更新刷新时间
	 * */
	private void onLoad() {

		xlvMyFile.stopRefresh();
		xlvMyFile.stopLoadMore();
		xlvMyFile.setRefreshTime(ContanceUtil
				.getTime(new Date(System.currentTimeMillis())));
	}

	// 获取文章列表
	private void connectArticle() {
		// Page-1 load used on start, menu changes, retries and re-shows; it resets paging and
		// re-enables load-more before asking. Unlike onRefresh it leaves load-more on whatever the
		// page size, and it hides the progress dialog on every outcome.
		page = 1;
		xlvMyFile.setPullLoadEnable(true);
		mHttpConnect.myArticleList(
				new GsonResponseHandler<MyArticleResult>(MyArticleResult.class) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
                                          MyArticleResult myArticleResult) {
						mProgressDialog.hide();
                        datas = myArticleResult.getData();
						setAdapter(datas);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
                                          MyArticleResult myArticleResult,
                                          Throwable throwable) {
						mProgressDialog.hide();
						// A parsed failure shows the base error view; its tap retries only the
						// article list.
						showError(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								mProgressDialog.show();
								page = 1;
								connectArticle();
							}
						});
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
						mProgressDialog.hide();
						// An unparsed failure shows the network-error view only when the device is
						// offline; otherwise nothing is shown once the dialog closes.
						if (!NetUtils.isNetworkConnected(mContext)) {
							showNetworkError(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									mProgressDialog.show();
									page = 1;
									connectArticle();
									connectTotal();
								}
							});
						}

					}
				}, memberId, accessToken, page, pageSize, mSearch, mSort,
				searchTypeId);
	}

	/**
	 * Re-points the adapter at the given list and redraws; used wherever datas may have been
	 * replaced.
	 */
	private void setAdapter(List<MyArticlBean> beanList) {
		adapter.setData(beanList);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		// typeMap and typeList are refetched each time the fragment resumes.
		loadMyArticleTypeList();
	}

	private AlertView mAlertView;

	// 删除项目
	@Override
	public void deleteMyArticleOnClick(int articlePosition) {
		// The position comes from the adapter and indexes datas directly.
		deleteArticleDialog(datas.get(articlePosition));
	}

	// 删除对话框
	public void deleteArticleDialog(final MyArticlBean myArticelBean) {
		mAlertView = new AlertView("提示", "你确定要删除该文章", "取消", new String[] { "确定"},
				null, mContext, AlertView.Style.Alert,
				new com.bigkoo.alertview.OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						// Only position 0 sends the delete; any other position does nothing.
						if (position == 0) {
							System.out.println(memberId+":"+myArticelBean.getArticleId());
							mHttpConnect
									.delArticle(
											new GsonResponseHandler<DeleteMyArticleResult>(
													DeleteMyArticleResult.class) {
												@Override
												public void onSuccess(
														int statusCode,
														Header[] headers,
                                                        DeleteMyArticleResult deleteMyArticleResult) {
													ToastUtils.showShortMessage(
															mContext, "删除成功");
                                                    // The row is removed locally only after the server
                                                    // confirms, matched through List.remove(Object)
                                                    // against the bean kept from the dialog.
                                                    datas.remove(myArticelBean);
                                                    setAdapter(datas);
												}

												@Override
												public void onFailure(
														int statusCode,
														Header[] headers,
                                                        DeleteMyArticleResult deleteMyArticleResult,
                                                        Throwable throwable) {
													ToastUtils
															.showShortMessage(
																	mContext,
                                                                    deleteMyArticleResult.msg);
												}

												@Override
												public void onFailure(
														int statusCode,
														Header[] headers,
														String responseString,
														Throwable throwable) {
													ToastUtils.showShortMessage(
															mContext,
															getString(R.string.error_msg));
												}
											}, memberId, accessToken,
											myArticelBean.getArticleId());
						}
					}
				}).setCancelable(true);
		Log.d("deleteArticle","deleteArticle");
		mAlertView.show();
	}

	/**
	 * 编辑项目按钮事件监听
	 * */
	@Override
	public void editMyArticleOnClick(int position) {
		MyArticlBean bean = datas.get(position);
		showEditSelectDialog(bean);

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding only logs; on showing, a reload happens only when needReload was set, and the
		// flag is cleared first so it runs once. The search text is dropped and both statistics
		// and page 1 are reloaded.
		if (hidden) {
			Log.d(TAG, "This is hide");
		} else if (needReload) {
			needReload = false;
			mSearch = "";
			Log.d(TAG, "This is show");
			mProgressDialog.show();
			connectTotal();
			page = 1;
			xlvMyFile.setPullLoadEnable(true);
			connectArticle();
		}

	}

	/**
	 * 显示编辑方式的选择
	 * */
	public void showEditSelectDialog(final MyArticlBean bean) {
		new AlertView("选择操作", null, "取消", new String[] { "编辑", "设置", "分类" },
				new String[] {}, mContext, AlertView.Style.ActionSheet,
				new com.bigkoo.alertview.OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						// Positions follow the button array: 0 编辑, 1 设置, 2 分类.
						switch (position) {
						case 0: {
							Bundle bundle = new Bundle();
							//编辑文章的链接,要替换;
							String url = "https://app.example"+Connects.ARTICLE_EDIT;
							// The article id and access token fill the ARTICLEID and TOKEN
							// placeholders before the editor opens.
							url = url.replaceAll("ARTICLEID", bean.getArticleId());
							url = url.replaceAll("TOKEN", accessToken);

							bundle.putString("web_url", url);
							readyGo(ArticleEditActivity.class, bundle);
							break;
						}
						case 1:
							settingDialog(bean);
							break;
						case 2:
							myArticleTypeList(bean);
							break;

						}

					}
				}).show();
	}

	// 设置
	public void settingDialog(final MyArticlBean bean) {
		// Each of the three toggles shows the success text at once, schedules it to hide after 2 s
		// and saves one flag: 1 open, 2 comment, 3 top.
		SettingDialog settingDialog = new SettingDialog(mContext, bean);

		settingDialog.show();

		settingDialog
				.setOnPublicListener(new ToggleButton.OnToggleChanged() {

					@Override
					public void onToggle(boolean on) {
						mSuccessSetTV.setVisibility(View.VISIBLE);
						showSetSuccess(true);
						saveArticleSettingHttp(bean, on, 1);

					}
				});
		
		settingDialog
				.setOnPlListener(new ToggleButton.OnToggleChanged() {

					@Override
					public void onToggle(boolean on) {
						mSuccessSetTV.setVisibility(View.VISIBLE);
						showSetSuccess(true);
						saveArticleSettingHttp(bean, on, 2);
					}
				});
		
		settingDialog.setZdListener(new ToggleButton.OnToggleChanged() {
			
			@Override
			public void onToggle(boolean on) {
				mSuccessSetTV.setVisibility(View.VISIBLE);
				showSetSuccess(true);
				saveArticleSettingHttp(bean, on, 3);
			}
		});
	}

	/**
	 * 保存设置参数
	 * */
	public void saveArticleSettingHttp(final MyArticlBean bean, final boolean on, final int sta) {

		// Maps the toggle to 1 or 0 and the kind to a column name, and writes the new value into
		// the bean before the request, so the row already holds it. For any sta other than 1, 2 or
		// 3, col stays null and no bean field changes.
		Integer status = 0;
		String col = null;
			if (on) {
			status = 1;
			} else {
			status = 0;
			}
		
		if (sta==3) {
			 col = "topStatus";
			bean.setTopStatus(status);
		} else if (sta==1) {
			 col = "openStatus";
			bean.setOpenStatus(status);
		} else if (sta==2) {
			 col = "commentStatus";
			bean.setCommentStatus(status);
		}

		mHttpConnect.saveArticleSetting(new GsonResponseHandler<SaveArticleSetResult>(
				SaveArticleSetResult.class) {
			@Override
			public void onSuccess(int i, Header[] headers,
                                  SaveArticleSetResult mySaveResult) {
				// Success only redraws rows from the already-updated bean.
				notifyArticleData();

			}

			@Override
			public void onFailure(int i, Header[] headers,
                                  SaveArticleSetResult mySaveResult, Throwable throwable) {
				// 保存失败，恢复原来的设置
				Integer old = on ? 0 : 1;
				// Example: turning top on writes 1 first; on failure old is 0, which goes back
				// into topStatus, the success text is hidden and the rows are redrawn.
				if (sta==3) {
					bean.setTopStatus(old);
				} else if (sta==1) {
					bean.setOpenStatus(old);
				} else if (sta==2) {
					bean.setCommentStatus(old);
				}
				mSuccessSetTV.setVisibility(View.GONE);
				ToastUtils.showShortMessage(mContext, mySaveResult.msg);
				notifyArticleData();
			}
		}, accessToken, status, bean.getArticleId(), col);

	}

	public void showSetSuccess(boolean flag) {
		if (flag) {
			// Uses a new Handler on the calling thread's looper; when flag is false nothing is
			// scheduled and the text stays as it is.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					mSuccessSetTV.setVisibility(View.GONE);
				}
			}, 2000);
		}

	}

	// 文章分类
	private View getlistview;
	private ClassifyAdapter classifyAdapter;
	private AlertDialog.Builder builder;
	/**
	 * Builds the category picker: each tap in ItemOnClick records its row's id in typeId, and 保存
	 * sends typeId with the article id. Although the list is in multiple-choice mode, only the
	 * last tapped id is kept.
	 */
	public void CreateDialog(List<MyArticleTypeBean> data, MyArticlBean bean) {//显示分类数据
		// Seeding typeId with the current type means pressing 保存 without a tap resends that type;
		// a null current type leaves nothing to send.
		typeId = bean.getArticleType();//初始化typeId
		LayoutInflater layoutInflater =LayoutInflater.from(mContext);
		getlistview =layoutInflater.inflate(R.layout.dialog_classify,null);
		ListView listview = (ListView) getlistview.findViewById(R.id.X_listview);
		classifyAdapter = new ClassifyAdapter(mContext,data,bean);
		listview.setAdapter(classifyAdapter);
		listview.setItemsCanFocus(false);
		listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listview.setOnItemClickListener(new ItemOnClick());
		builder = new AlertDialog.Builder(mContext);
		builder.setTitle("请选择文章类别");
		builder.setView(getlistview);
		builder.setPositiveButton("保存",new DialogOnClick(bean.getArticleId()));
		// The no-argument listener leaves articleId null; the cancel branch never reads it.
		builder.setNegativeButton("取消",new DialogOnClick());
		builder.create().show();
	}
	public void loadMyArticleTypeList() {//加载分类请求
		mHttpConnect.myTypeList(new GsonResponseHandler<MyArticleTypeResult>(
				MyArticleTypeResult.class) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, MyArticleTypeResult myArticleTypeResult) {
				// Clearing drops the 全部分类 entry too, so it is put back first and stays at the top;
				// its empty value clears the category filter. A repeated type name keeps one entry
				// holding the later id.
				typeMap.clear();
				typeMap.put("全部分类", "");//clear()后需要重新添加
				typeList = myArticleTypeResult.getData();
				for(MyArticleTypeBean typeBean:typeList){
					typeMap.put(typeBean.getTypeName(),String.valueOf(typeBean.getId()));
				}
				dropMenu.notifyDataSetChanged();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, MyArticleTypeResult myArticleTypeResult, Throwable throwable) {

			}

			@Override
			public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
				super.onFailure(i, headers, s, throwable);
			}
		},accessToken);
	}
	public void myArticleTypeList(MyArticlBean bean) {//加载弹出框数据并显示
		// Passes typeList as last loaded, so the dialog lists the categories from the most recent
		// type request.
		CreateDialog(typeList,bean);
	}
	public void saveArticleType(final Integer typeId, final String articleId) {//点击弹出框中的保存按钮，发送修改分类请求
		mHttpConnect.saveArticleType(new GsonResponseHandler<ClassifyResult>(ClassifyResult.class) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, ClassifyResult classifyResult) {
				ToastUtils.showShortMessage(mContext,"设置成功!");
				//开始更新文章的分类信息
				Boolean isUpdate = true, isUpdateType=true;
				// Updates only the first article with a matching id: its type id and, when
				// typeList has that id, its type name; then the rows are redrawn.
				for (MyArticlBean myArticlBean : datas) {
					if (myArticlBean.getArticleId().equals(articleId)) {
						myArticlBean.setArticleType(typeId);
						for (MyArticleTypeBean typeBean: typeList) {
							if(typeBean.getId() == typeId) {
								myArticlBean.setTypeName(typeBean.getTypeName());
								break;
							}
						}
						break;
					}
				}
					notifyArticleData();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, ClassifyResult classifyResult, Throwable throwable) {
				ToastUtils.showShortMessage(mContext, classifyResult.msg);
			}
		},accessToken,typeId,articleId);
	}
	class DialogOnClick implements DialogInterface.OnClickListener{ //dialog点击保存的接口实现
		private String articleId;
		public DialogOnClick(){}
		public DialogOnClick(String articleId){
			this.articleId = articleId;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which){
				case DialogInterface.BUTTON_POSITIVE://点击保存添加
					System.out.println(typeId+":"+articleId);//用户选择的分类id,用户分类的文章的id
					// Nothing is sent while typeId is null.
					if (null!=typeId) {
						saveArticleType(typeId,articleId);
					}
					break;
				case DialogInterface.BUTTON_NEGATIVE://点击取消
					break;
			}
		}
	}
	class ItemOnClick implements AdapterView.OnItemClickListener{ //listview的点击事件实现，点击一下获取分类值
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Marks the tapped row in the adapter and redraws so the selection shows.
			classifyAdapter.setItem(position);
			classifyAdapter.notifyDataSetChanged();
			MyArticleTypeBean select = (MyArticleTypeBean)parent.getItemAtPosition(position);
			typeId=select.getId();
		}
	}
	public void notifyArticleData() {
		// Redraws rows without replacing the adapter's list; used after beans are changed in
		// place.
		adapter.notifyDataSetChanged();
	}
}
