package com.galvotia.cx.trafficjiaxing.more;

import android.view.View;

import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

class SuggestSubmitListener implements View.OnClickListener{
	
	final Suggest suggest;
	
	SuggestSubmitListener(Suggest suggest){
		this.suggest = suggest;
	}

	@Override
	public void onClick(View v) {
		String contact = suggest.phoneEdit.getText().toString();
		String opinion = suggest.messageEdit.getText().toString();
		// Whitespace-only input counts as empty, and contact is checked before opinion so only one
		// toast shows.
		if(contact == null || contact.trim().equals("")){
			CommonUtils.showToast(suggest, "请输入您的联系方式");
			return;
		}
		if(opinion == null || opinion.trim().equals("")){
			CommonUtils.showToast(suggest, "请输入您的意见内容");
			return;
		}
		// Contact passes if it matches any of mobile, QQ number or email; only then is the keyboard
		// hidden and submission started.
		if(suggest.isValidPhone(contact)||suggest.isValidQq(contact)||suggest.isValidEmail(contact)){
			CommonUtils.hideKeyboard(suggest);
			suggest.showProgressDialog("正在提交，请稍后！");
			suggest.startLoadThread();
		}else{
			CommonUtils.showToast(suggest, "请输入正确的联系方式");
			
		}
		
		
	}
	
}
