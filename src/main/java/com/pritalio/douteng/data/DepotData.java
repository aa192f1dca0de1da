/*
 * Supplies fixed sample lists built in memory, with no network or storage access. Each static
 * method creates a new ArrayList on each call, so a caller may change the returned list without
 * affecting later calls. Most methods fill ten identical entries in a loop. The recharge amount
 * and car model methods add fixed entries one by one.
 */
package com.pritalio.douteng.data;

import com.pritalio.douteng.entity.CarConfigs;
import com.pritalio.douteng.entity.ChargingRecord;
import com.pritalio.douteng.entity.ChargingStation;
import com.pritalio.douteng.entity.Depot;
import com.pritalio.douteng.entity.RechargeAmount;
import com.pritalio.douteng.entity.home.chargingstation.ChargingStationDetail;

import java.util.ArrayList;
import java.util.List;

public class DepotData {

	/**
	 * 获取镇店数据
	 */
	public static List<Depot> getData(){
		List<Depot> depot = new ArrayList<Depot>();
		// Adds ten identical entries, so the list size is always 10.
		for(int i=0;i<10;++i){
			depot.add(new Depot("2015.4.28", "示例电动车", "16:36:30", "", "开启微行时代,致力于做城市微行纯电动车的倡导者与推广者对方将更加的发达到四房价格"));
		}
		return depot;
	}
	
	/**
	 * 获取车辆配置数据
	 */
	public static List<CarConfigs> getCarConfig(){
		List<CarConfigs> carConfigs = new ArrayList<CarConfigs>();
		// One entry with a long label goes first, then ten short ones, so there are eleven entries
		// in all.
		carConfigs.add(new CarConfigs("车身尺寸车身尺寸车身尺寸车身尺寸车身尺寸车身尺寸", "4564*1562"));
		for(int i=0;i<10;++i){
			carConfigs.add(new CarConfigs("车身尺寸", "4564*1562"));
		}
		return carConfigs;
	}
	
	/**
	 * 充电记录界面
	 */
	public static List<ChargingRecord> getChargingRecord(){
		List<ChargingRecord> chargingRecord = new ArrayList<ChargingRecord>();
		for(int i=0;i<10;++i){
			chargingRecord.add(new ChargingRecord("示例充电站", "-30元", "编号:124631425", "充电57分钟", "示例区示例街道示例小区", "2015-04-30"));
		}
		return chargingRecord;
	}
	/**
	 * 充电站界面
	 */
	public static List<ChargingStation> getChargingStation(){
		List<ChargingStation> chargingStation = new ArrayList<ChargingStation>();
		for(int i=0;i<10;++i){
			chargingStation.add(new ChargingStation("示例充电站", "可用充电桩7个", "124631425", "示例区示例街道示例小区", "1.0km"));
		}
		return chargingStation;
	}
	/**
	 * 充电站详情界面
	 */
	public static List<ChargingStationDetail> getChargingStationDetail(){
		List<ChargingStationDetail> chargingStationDetail = new ArrayList<ChargingStationDetail>();
		for(int i=0;i<10;++i){
			// All ten entries have an empty first value and the same second label.
			chargingStationDetail.add(new ChargingStationDetail("", "1号桩"));
		}
		return chargingStationDetail;
	}
	/**
	 * 充值金额界面
	 */

	public static List<RechargeAmount> getRechargeAmount(){
		List<RechargeAmount> rechargeAmount = new ArrayList<RechargeAmount>();
		// Amounts are strings in ascending order, eight entries from 50 to 1500; a new amount
		// needs one more add line here.
		rechargeAmount.add(new RechargeAmount("50"));
		rechargeAmount.add(new RechargeAmount("100"));
		rechargeAmount.add(new RechargeAmount("200"));
		rechargeAmount.add(new RechargeAmount("300"));
		rechargeAmount.add(new RechargeAmount("400"));
		rechargeAmount.add(new RechargeAmount("500"));
		rechargeAmount.add(new RechargeAmount("1000"));
		rechargeAmount.add(new RechargeAmount("1500"));
		return rechargeAmount;
	}
	
	/**
	 * 获取车型
	 */
	public static List<RechargeAmount> getCar(){
		List<RechargeAmount> rechargeAmount = new ArrayList<RechargeAmount>();
		// Three entries with the same text; duplicates are kept, so the size is 3.
		rechargeAmount.add(new RechargeAmount("车型1"));
		rechargeAmount.add(new RechargeAmount("车型1"));
		rechargeAmount.add(new RechargeAmount("车型1"));
		return rechargeAmount;
	}
}
