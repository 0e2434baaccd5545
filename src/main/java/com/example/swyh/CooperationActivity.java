package com.example.swyh;

/**
 * 商务合作：标题见清单
 */
public class CooperationActivity extends TitleActivity {
}
