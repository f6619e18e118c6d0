package cn.lanmevio.module_my.bean;

public class MessageReadBean {
}
