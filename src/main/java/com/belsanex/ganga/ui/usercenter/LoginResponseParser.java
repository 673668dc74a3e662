/*
 * Builds a LoginResponse tagged LOGIN from one item's bytes; the fields after the code are read
 * only when the code is 0, so code 3 yields just code 3.
 */
package com.belsanex.ganga.ui.usercenter;

/** 解析登录应答：u8 code，成功时依次为会话、用户ID、昵称、注册状态、性别、年龄、用户名 */
public final class LoginResponseParser implements ValueParser
{
	@Override
	public final ParsedValue parse(byte[] buffer, int start, int length)
	{
		LoginResponse rsp = new LoginResponse(ProtocolKeys.LOGIN);
		ByteReader reader = new ByteReader(buffer, start, length);
		rsp.code = reader.readUnsignedByte();
		if (rsp.code == 0)
		{
			rsp.sessionId = reader.readSized(2);
			rsp.userId = reader.readInt();
			rsp.nickName = reader.readSized(2);
			rsp.regState = reader.readUnsignedByte();
			rsp.sex = reader.readUnsignedByte();
			rsp.age = reader.readUnsignedByte();
			rsp.userName = reader.readSized(2);
		}
		return rsp;
	}
}
