-- Esquema do banco do PAD (Derby). Outras tabelas são acrescentadas ao fim.
CREATE TABLE entidades (
    cd_entidade INTEGER NOT NULL PRIMARY KEY,
    nome VARCHAR(100),
    cnpj VARCHAR(14),
    cod_municipio DECIMAL(7),
    tipo_setor VARCHAR(1)
);

CREATE TABLE remessas (
    cd_entidade INTEGER NOT NULL,
    cd_remessa INTEGER NOT NULL,
    remessa_principal VARCHAR(1) DEFAULT 'N',
    ano_exercicio INTEGER,
    periodo_informacoes INTEGER,
    mes INTEGER,
    tipo_entrega VARCHAR(1),
    tipo_setor VARCHAR(1),
    cnpj VARCHAR(14),
    honrou_compromissos VARCHAR(1),
    tipo_envio_remessa VARCHAR(1),
    contabilista VARCHAR(60),
    PRIMARY KEY (cd_entidade, cd_remessa)
);

CREATE TABLE padweb.municipio_habitantes (
    cod_municipio DECIMAL(7) NOT NULL,
    ano DECIMAL(4) NOT NULL,
    nro_habitantes DECIMAL(12),
    PRIMARY KEY (cod_municipio, ano)
);

CREATE TABLE dados_remessa_camara (
    cd_entidade INTEGER NOT NULL,
    cd_remessa INTEGER NOT NULL,
    qtd_vereadores INTEGER,
    dt_lei_subsidio DATE,
    ano_base_subsidio INTEGER,
    nro_habitantes DECIMAL(12),
    nro_lei_subsidio VARCHAR(20),
    PRIMARY KEY (cd_entidade, cd_remessa)
);

CREATE TABLE arquivos_complementares (
    cd_entidade INTEGER NOT NULL,
    cd_remessa INTEGER NOT NULL,
    tipo VARCHAR(2) NOT NULL,
    solicitado VARCHAR(1) DEFAULT 'N' NOT NULL,
    matricula_auditor VARCHAR(20),
    dt_solicitacao DATE,
    nome_auditor VARCHAR(60),
    nome_responsavel_entidade VARCHAR(60),
    nr_solicitacao VARCHAR(20),
    ordem INTEGER NOT NULL,
    PRIMARY KEY (cd_entidade, cd_remessa, tipo)
);

-- Consolidação (UC077A): entidades indiretas da prefeitura, códigos de barra e arquivos de dados importados.
CREATE TABLE entidades_indiretas (
    cd_entidade INTEGER NOT NULL,
    cod_orgao INTEGER NOT NULL,
    cnpj VARCHAR(14),
    nome VARCHAR(100),
    status VARCHAR(1),
    status_consolidacao INTEGER DEFAULT 0,
    PRIMARY KEY (cd_entidade, cod_orgao)
);

CREATE TABLE codigos_barra_remessa (
    cd_entidade INTEGER NOT NULL,
    cd_remessa INTEGER NOT NULL,
    codigo_barra VARCHAR(60) NOT NULL
);

CREATE TABLE bal_verificacao (
    cd_entidade INTEGER NOT NULL,
    cd_remessa INTEGER NOT NULL,
    cd_conta VARCHAR(20),
    cd_recurso VARCHAR(4),
    vl_saldo DECIMAL(15,2)
);

CREATE TABLE empenhos (
    cd_entidade INTEGER NOT NULL,
    cd_remessa INTEGER NOT NULL,
    nr_empenho VARCHAR(10),
    cd_recurso VARCHAR(4),
    vl_empenho DECIMAL(15,2),
    historico VARCHAR(40)
);

-- Contas da remessa atual nos quadros (TelaQuadroPadrao): cd_tipo separa os quadros; vlr_ajuste é o valor digitado (CO).
CREATE TABLE padweb.contas_remessa (
    cd_entidade INTEGER NOT NULL,
    cd_remessa INTEGER NOT NULL,
    cd_tipo INTEGER NOT NULL,
    cd_conta VARCHAR(20) NOT NULL,
    cd_recurso VARCHAR(4) NOT NULL,
    ds_conta VARCHAR(200),
    vlr_indice DECIMAL(9,4),
    vlr_pago DECIMAL(15,2),
    vlr_ajuste DECIMAL(15,2),
    PRIMARY KEY (cd_entidade, cd_remessa, cd_tipo, cd_conta, cd_recurso)
);

-- Plano de contas de cada planilha: o que o popup de seleção de contas oferece.
CREATE TABLE padweb.plano_contas (
    cd_planilha VARCHAR(10) NOT NULL,
    cd_tipo INTEGER NOT NULL,
    cd_conta VARCHAR(20) NOT NULL,
    cd_recurso VARCHAR(4) NOT NULL,
    ds_conta VARCHAR(200),
    PRIMARY KEY (cd_planilha, cd_tipo, cd_conta, cd_recurso)
);

-- Justificativas da remessa (UC091): total de cada modelo, percentual sobre a RCL e nível de alerta.
CREATE TABLE justificativas (
    cd_entidade INTEGER NOT NULL,
    cd_remessa INTEGER NOT NULL,
    tipo_planilha INTEGER NOT NULL,
    cd_planilha INTEGER NOT NULL,
    vl_modelo DECIMAL(15,2),
    porcentagem_rcl DECIMAL(9,2),
    nivel_alerta INTEGER,
    texto VARCHAR(4000),
    situacao INTEGER,
    ordenacao INTEGER,
    PRIMARY KEY (cd_entidade, cd_remessa, tipo_planilha, cd_planilha)
);

-- Respostas da remessa às perguntas (UC098: pergunta 39, o tipo de envio).
CREATE TABLE respostas_remessa (
    cd_entidade INTEGER NOT NULL,
    cd_remessa INTEGER NOT NULL,
    cd_pergunta VARCHAR(10) NOT NULL,
    resposta VARCHAR(100),
    complemento VARCHAR(1000),
    PRIMARY KEY (cd_entidade, cd_remessa, cd_pergunta)
);
