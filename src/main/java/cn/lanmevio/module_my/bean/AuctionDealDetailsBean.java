/*
 * Holds the full detail of one auction deal in six sections: auction info, base info, price info,
 * the winning customer, system info and other info. Each section is a nested static class of plain
 * fields. OtherInfoBean nests further commission, cost, attachment, partner and per-role agent
 * allocation lists. There is no logic, and every amount and date is a raw string, so any
 * formatting or arithmetic is left to the reader of the data.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;

public class AuctionDealDetailsBean {

    public AuctionInfoBean auction_info;

    public BaseInfoBean base_info;

    public OtherInfoBean other_info;

    public PriceInfoBean price_info;

    public SuccessCustomerBean success_customer;

    public SystemInfoBean system_info;


    /**
     * Gathers money totals, payment records, attachments and four agent allocation lists
     * (customer_create, house, leader and service). All four lists share the same agent,
     * give_type_text and value shape.
     */
    public static class OtherInfoBean {
        public List<AttachmentsBean> attachments;
        public String commission_contract_money;
        public String commission_nopay_money;
        public String commission_real_money;
        public List<CommissionsBean> commissions;
        /**
         * costs is a plain list of strings, unlike the other lists here, which hold typed beans.
         */
        public List<String> costs;
        public List<CustomerCreate> customer_create;
        public String cycle_text;
        public String financial_money;
        public List<HouseBean> house;
        public List<LeaderBean> leader;
        public PartnerBean partner;
        public List<ServiceBean> service;
        public String subject_commission;
        public String ticket_money;
        public String ticket_type_text;

        /**
         * CustomerCreate, LeaderBean, HouseBean and ServiceBean have identical fields but are
         * separate types. Code written for one kind cannot take another kind without converting
         * it.
         */
        public static class CustomerCreate {
            public AgentBean agent;
            public String give_type_text;
            public String value;
        }

        public static class LeaderBean {
            public AgentBean agent;
            public String give_type_text;
            public String value;
        }

        public static class HouseBean {
            public AgentBean agent;
            public String give_type_text;
            public String value;
        }

        /**
         * The agent description shared by all four allocation types.
         */
        public static class AgentBean {
            public String all_name;
            public String department;
            public String full_name;
        }

        public static class ServiceBean {
            public AgentBean agent;
            public String give_type_text;
            public String value;
        }

        /**
         * One payment record: its date, method text, money and remark.
         */
        public static class CommissionsBean {
            public String date;
            public String method_text;
            public String money;
            public String remark;
        }

        public static class AttachmentsBean {
            public String url;
        }

        /**
         * partner is a single object, not a list, and holds one partner's name, contact, phone and
         * money.
         */
        public static class PartnerBean {
            public String contact;
            public String money;
            public String name;
            public String phone;
        }
    }

    public static class AuctionInfoBean {
        public String auction_court_name;
        public String judge_phone;
        public String execution_no;
        public String source_text;
        public String take_promise_date;
        public String balance_real_date;
        public String quo_status;
        public String retreat_status;
        public String stage_text;
    }

    public static class BaseInfoBean {
        public String house_code;
        public String house_area;
        public String lanmevio_address;
        public String contract_address;
        public String nature_text;
        public String numbering;
        public String success_date;
    }

    public static class PriceInfoBean {
        public String begin_price;
        public String trans_price;
        public String loan_price;
        public String pay_method_text;
        public String advance_price;
        public String advance_funds_text;
        public String balance_promise_date;
        public String house_deposits;
    }

    /**
     * Here agent and agent_name are both plain strings, unlike in OtherInfoBean, where agent is a
     * nested AgentBean.
     */
    public static class SuccessCustomerBean {
        public String id;
        public String code;
        public String name;
        public String marry_type_text;
        public String family_type_text;
        public String buy_num_text;
        public String from_name;
        public String info;
        public String can_buy_text;
        public String agent;
        public String agent_name;
        public String agent_phone;
    }

    public static class SystemInfoBean {
        public String cooperator_name;
        public String update_user_name;
        public String create_user_name;
        public String agent_name;
        public String agent_department;
        public String update_user_department;
        public String create_user_department;
    }
}
