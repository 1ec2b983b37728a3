-- Cria o banco de exemplo em db/pad (rodar da pasta do projeto).
connect 'jdbc:derby:db/pad;create=true';
run 'src/main/resources/db/schema.sql';
run 'src/main/resources/db/dados-exemplo.sql';
disconnect;
exit;
