package com.example.swyh.bean;

/**
 * Login reply: the same code and msg as the SMS code reply.
 */
public class LoginBeans extends LoginBean2 {
}
