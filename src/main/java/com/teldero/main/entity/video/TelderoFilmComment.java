/*
 * One comment entry (id, nickname, avatar URL, text, creation time and a self flag) plus the
 * nested wrappers that carry a page of them: Response holds Data, Data holds Info, and Info holds
 * the entry list with count, total and endid strings. Numbers arrive as strings and are parsed
 * only on request; a failed parse logs a stack trace and yields 0. Response's helpers walk the
 * chain and return 0 or "" when a link is null.
 */
package com.teldero.main.entity.video;

import com.teldero.main.entity.base.TelderoBaseBean;

import java.util.List;

    public class TelderoFilmComment{

        private long id;
		private String nickname;
		private String headimgurl;
		private String content;
		private String createtime;
		private String isself;

		public long getId() {
			return id;
		}

		public String getNickname() {
			return nickname;
		}

		public String getHeadimgurl() {
			return headimgurl;
		}

		public String getContent() {
			return content;
		}

		public String getCreatetime() {
			return createtime;
		}

		/**
		 * Parses createtime as a long, e.g. "12345" gives 12345; null, empty or non-numeric text
		 * makes parseLong throw, which is caught and printed, so 0 is returned.
		 */
		public long getCreatetimeLong() {
			long result = 0;
			try {
				result = Long.parseLong(createtime);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		public String getIsself() {
			return isself;
		}

		public void setId(long id) {
			this.id = id;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setHeadimgurl(String headimgurl) {
			this.headimgurl = headimgurl;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setCreatetime(String createtime) {
			this.createtime = createtime;
		}

		public void setIsself(String isself) {
			this.isself = isself;
		}

		public static class Data extends TelderoBaseBean {

			private Info info;

			public Info getInfo() {
				return info;
			}
		}

		public static class Info {

			private String count;
			private String total;
			private String endid;
			private List<TelderoFilmComment> list;

			public String getCount() {
				return count;
			}

			public String getEndid() {
				return endid;
			}

			public List<TelderoFilmComment> getList() {
				return list;
			}
			/**
			 * Size of this page's list, with a null list counted as 0.
			 */
			public int getCommentSize() {
				return list == null ? 0 : list.size();
			}

			public String getTotal() {
				return total;
			}

			public void setTotal(String total) {
				this.total = total;
			}

			/**
			 * Parses total into an int, e.g. "25" gives 25; null, non-numeric or out-of-int-range
			 * text is caught and printed and the result stays 0.
			 */
			public int getInfoCommentNum() {
				int commentNum = 0;
				try {
					commentNum = Integer.parseInt(total);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return commentNum;
			}

		}

		public static class Response extends TelderoBaseBean {

			private Data data;

			public Data getData() {
				return data;
			}
			/**
			 * Returns 0 when either data or its info is null, otherwise the page size from Info.
			 */
			public int getCommentSize() {
				return data != null && data.getInfo() != null ? data.getInfo().getCommentSize() : 0;
			}
			public List<TelderoFilmComment> getComments() {
				return data.getInfo().getList();
			}
			/**
			 * Returns "" when data is null, otherwise the msg inherited by Data from
			 * TelderoBaseBean.
			 */
			public String getDataMessage() {
				return data == null ? "" : data.getMsg();
			}

			/**
			 * Returns 0 for a null data or info, otherwise Info's parsed total.
			 */
			public int getInfoCommentNum() {
				return data != null && data.getInfo() != null ? data.getInfo().getInfoCommentNum() : 0;
			}
		}
	}
