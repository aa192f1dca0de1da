/*
 * Shows one product's image and description, taken from the serializable "data" extra that
 * AgencyDetailActivity puts into the intent when a product row is tapped.
 */
package com.pritalio.douteng.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.base.BaseActivity;
import com.pritalio.douteng.entity.agency.agencydetail.ProductName;

public class AgencyDetailProductActivity extends BaseActivity {
	
	public static LocationClient mLocClient;

	private ImageView agency_bigImage;
	private TextView agency_product_detail,status;
	ProductName product;
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.agency_detail_product);
		setStatusBar(this, R.color.navigation_background);
		initTitle();
		// Views are looked up before the intent is read so the fields set below exist.
		setView();
		Intent it = getIntent();
		if(it != null){
			// The extra must be present; its image URL is handed to the shared ImageLoader, which
			// loads it into agency_bigImage.
			product = (ProductName) it.getSerializableExtra("data");
			ImageLoader.getInstance().displayImage(product.getImgUrl(), agency_bigImage);
			agency_product_detail.setText(product.getProductInfo());
			
		}
		MyApplication.getInstance().addActivity(this);
	}
	
	@Override
	protected void initTitle() {
		super.initTitle();
		center_title.setText("商品介绍");
	}
		
	private void setView() {
		agency_bigImage = (ImageView) findViewById(R.id.agency_bigImage);
		agency_product_detail = (TextView) findViewById(R.id.agency_product_detail);
		
	}
	
}
