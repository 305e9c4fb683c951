/*
 * Reports one user feedback event for a video on a background thread and keeps it for retry when
 * the report doesn't get through. run builds a type-2 AdRequest from the manager's context, lets
 * VideoAdsManager add its shared properties, sends it with AdUtils, then reads the reply stream.
 */
package com.drararo.advideo;

import java.io.IOException;
import java.io.InputStream;

class FeedbackThread extends Thread {
	final VideoAdsManager manager;
	final int videoId, feedbackType;

	FeedbackThread(VideoAdsManager manager, int videoId, int feedbackType) {
		this.manager = manager;
		this.videoId = videoId;
		this.feedbackType = feedbackType;
	}

	@Override
	public void run() {
		AdRequest request = new AdRequest(this.manager.mContext);
		request.requestType = 2;
		request.videoId = this.videoId + "";
		request.feedbackType = (byte) this.feedbackType;
		// params joins the id, the feedback type and a trailing 1, so videoId 12 with feedbackType
		// 3 gives "12,3,1". The same 1 is passed to each saveFeedbackForRetry call.
		request.params = this.videoId + "," + this.feedbackType + "," + 1;
		this.manager.setProperties(request);

		InputStream is = AdUtils.sendRequest(request, this.manager.mContext);

		// No stream came back, so the report is saved for retry without reading anything.
		if (is == null) {
			AdUtils.saveFeedbackForRetry(this.manager.mContext, this.videoId,
					this.feedbackType, 1);

		} else {
			byte[] buffer = new byte[1024];
			try {
				if (is.read(buffer) > 0) {
					// Only the first byte is checked: 0 means success. Any other value, or an
					// empty read, is saved for retry, and so is a report whose reply can't be read.
					if (buffer[0] == 0) {
						AdUtils.log("feedback success!");
					}
					else {
						AdUtils.saveFeedbackForRetry(this.manager.mContext,
								this.videoId, this.feedbackType, 1);
					}
				} else {
					AdUtils.saveFeedbackForRetry(this.manager.mContext,
							this.videoId, this.feedbackType, 1);
				}
			} catch (IOException e) {
				e.printStackTrace();
				AdUtils.saveFeedbackForRetry(this.manager.mContext, this.videoId,
						this.feedbackType, 1);
			} finally {
				// Closing in finally releases the stream on every path that got one, including a
				// failed read.
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
